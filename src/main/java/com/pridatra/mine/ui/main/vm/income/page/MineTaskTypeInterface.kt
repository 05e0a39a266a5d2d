package com.pridatra.mine.ui.main.vm.income.page

/** A page of the income page's tabs: the task type it lists (1001 newbie, 1003 growth, 1005 fun chat). */
interface MineTaskTypeInterface {
    fun getPageType(): Int
}
