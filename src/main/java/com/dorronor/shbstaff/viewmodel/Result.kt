package com.dorronor.shbstaff.viewmodel

/**
 * Outcome of a list request: a failure carries its throwable, a page is a PageData.
 */
open class Result(val throwable: Throwable?)
