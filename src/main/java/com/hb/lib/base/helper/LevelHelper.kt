package com.hb.lib.base.helper

import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.CharmLevelInfoBean
import com.hb.lib.base.bean.WealthConfig
import com.hb.lib.base.repository.BaseRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The user's wealth and charm levels, and the charm level icons of the level settings. */
object LevelHelper {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var charmLevels: List<CharmLevelInfoBean> = emptyList()

    @Volatile
    private var wealthLevels: List<WealthConfig> = emptyList()

    /** Reads the user's levels again (they come with the user information) and the level icons. */
    @JvmStatic
    fun refreshLevel() {
        ShareAppViewModel.getInstance().updateUserInfoChange()
        scope.launch {
            runCatching { BaseRepository().requestCharmLevelConfig() }.getOrNull()?.let { charmLevels = it }
            runCatching { BaseRepository().obtainWealthConfig() }.getOrNull()?.let { wealthLevels = it }
        }
    }

    /** The icon of charm [level]; "" while the settings are not read or name no such level. */
    @JvmStatic
    fun getCharmLevelUrl(level: Int): String =
        charmLevels.firstOrNull { it.level == level }?.icon.orEmpty()

    /** The icon of wealth [level]; "" while the settings are not read or name no such level. */
    @JvmStatic
    fun getWealthIconUrl(level: Int): String =
        wealthLevels.firstOrNull { it.level == level }?.icon.orEmpty()

    @JvmStatic
    fun getWealthLevelIcon(level: Int): String = getWealthIconUrl(level)

    @JvmStatic
    fun getCharmLevelIcon(level: Int): String = getCharmLevelUrl(level)
}
