package com.dorronor.shbstaff.viewmodel

/**
 * One loaded page of a list.
 */
class PageData(val page: Int, val data: Any?) : Result(null)
