package com.dorronor.shbstaff.adapter

/**
 * One tab of an order indicator: its title and the count shown as a badge.
 */
class IndicatorEntry(val title: String, var count: String?)
