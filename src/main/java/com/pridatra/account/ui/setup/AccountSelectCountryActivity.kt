/*
 * Loads the country list through the phone-binding view model, shows it as plain text rows, and
 * returns the tapped CountryBean to the caller.
 */
package com.pridatra.account.ui.setup

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.CountryBean
import com.pridatra.account.ui.setup.vm.AccountSetupBindMobilePhoneViewModel

/**
 * 选择国家/地区（手机号绑定）：点选后以 RESULT_OK 返回，选中的 CountryBean 在 "result" 中
 */
class AccountSelectCountryActivity : ChatMVVMActivity<AccountSetupBindMobilePhoneViewModel>() {

    /**
     * Kept in the same order as the adapter rows, so a clicked position indexes the matching bean.
     */
    private val countries = ArrayList<CountryBean>()
    private val listView by lazy(LazyThreadSafetyMode.NONE) { ListView(this) }

    override fun getLayoutRes(): Any = listView

    override fun initViews() {
        setToolbarTitle("").setBackVisible(true)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        listView.adapter = adapter
        listView.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("result", countries[position]))
            finish()
        }
        getViewModel().countryListResult.observe(this) { result ->
            countries.clear()
            // A failed request empties the list instead of keeping the old rows.
            countries.addAll(result.getOrNull().orEmpty())
            adapter.clear()
            // Each row shows the dial code and the upper-cased ISO code; for example "86" and "cn"
            // give "+86  CN".
            adapter.addAll(countries.map { "+${it.countryCode.orEmpty()}  ${it.countryIso2Code.orEmpty().uppercase()}" })
        }
        getViewModel().requestCountryList()
    }
}
