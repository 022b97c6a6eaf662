package com.valtevel.woworker.ui.profile.expenses.settlements_list;

import com.valtevel.woworker.beans.Settlement;

/**
 * One entry of the settlements list, passed to SettlementsView.showSettlements.
 */
public class SettlementItem {

    private final Settlement settlement;

    public SettlementItem(Settlement settlement) {
        this.settlement = settlement;
    }

    public Settlement getSettlement() {
        return settlement;
    }
}
