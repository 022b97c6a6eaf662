package com.valtevel.woworker.ui.profile.expenses.settlements_list;

/**
 * One entry of the settlements list, passed to SettlementsView.showSettlements. Callers read no
 * member of it yet.
 */
public class SettlementItem {
}
