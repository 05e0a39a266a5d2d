/*
 * Fetches the app config from BaseRepository and caches it through AppConfigHelper.
 * requestAppConfig reads the saved app version and config version from AppConfigHelper's
 * preferences. It sends the cached config version only when the app version matches, otherwise 0.
 * The returned configs are turned into JSON, and any result that is not empty or "{}" is stored
 * along with both version numbers and passed to AppConfigHelper.saveConfigJson.
 */
package com.hb.lib.base.config

import android.text.TextUtils

import com.hb.lib.base.repository.BaseRepository

import hb.utils.AppUtils
import hb.utils.GsonUtils
import hb.utils.StringUtils

object HwAppConfigHelper {

	private val repository by lazy { BaseRepository() }

	/** Keeps the config version together with the app version that received it. */
	private fun saveAppConfig(appVersion: Int, version: Int, configJson: String) {
		AppConfigHelper.getInstance().preferences.edit()
			.putInt(AppConfigHelper.getInstance().versionKey, appVersion)
			.putInt(AppConfigHelper.getInstance().configKey, version)
			.apply()
	}

	/**
	 * This is a suspend function, so it must be called from a coroutine.
	 */
	suspend fun requestAppConfig() {
		val appVersion =
			AppUtils.getAppVersionCode()
		val configSp = AppConfigHelper.getInstance().preferences
		val cacheAppVersion = configSp.getInt(AppConfigHelper.getInstance().versionKey, 0)
		val cacheVersion = configSp.getInt(AppConfigHelper.getInstance().configKey, 0)
		// The cached config version only counts when it was saved by the same app version
		val requestVersion = if (appVersion == cacheAppVersion) cacheVersion else 0
		val appConfigRespBean = repository.requestAppConfig(requestVersion)
		// A null response gives version 0 and a null configJson, so the check below stores
		// nothing.
		val version = appConfigRespBean?.version ?: 0
		val configJson = appConfigRespBean?.configs?.let {
			GsonUtils.toJson(it)
		}
		// For example, configs serialized as "{}" are skipped, which leaves the previously stored
		// versions and JSON untouched.
		if (configJson != null && StringUtils.isNotEmpty(configJson) && !TextUtils.equals(
				"{}",
				configJson
			)
		) {
			saveAppConfig(appVersion, version, configJson)
			AppConfigHelper.saveConfigJson(configJson)
		}
	}
}
