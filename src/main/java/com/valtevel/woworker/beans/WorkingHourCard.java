package com.valtevel.woworker.beans;

/** A card of the working-hours summary. */
public class WorkingHourCard {
}
