/*
 * Loads, adds and deletes the user's own icebreaker phrases and fetches preset topic lists, all
 * through MessageRepository. Most methods create a new MutableLiveData, start a coroutine in
 * viewModelScope and post one Result.success or Result.failure to it, so the caller must observe
 * the returned object. The loading indicator is shown before each request and hidden on both the
 * success and the failure path. getGreetingList sets loadedCount and limitNum, delWord lowers
 * loadedCount, and both publish "count/limit" to countState. getGreetingOrHostList needs
 * setTargetUserUuid to be called first.
 */
package com.pridatra.message.ui.words.vm

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.hb.lib.base.kt.safeSetValue
import com.hb.lib.base.utils.TimoToast
import com.pridatra.message.bean.GreetingOrHostRespBean
import com.pridatra.message.bean.MessageDiceConfessQuestionBean
import com.pridatra.message.bean.match.MatchHiInfoBean
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.ui.words.event.RaiseWordSuccessEvent
import hb.hwsj.module_str.R
import hb.upload.file.OnUploadListener
import hb.upload.file.XUpload
import hb.upload.file.XUploadResponseInfo
import hb.utils.Loger
import hb.xrequest.launchRequest
import hb.xrequest.launchSimpleRequest
import hb.xstatic.XStatic
import hb.xstatic.mvvm.XBaseViewModel
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 显示/添加/删除自己的 破冰语 数据
 */
class WordManagerViewModel(app: Application) : XBaseViewModel(app) {

    /**
     * These values are sent as the type argument: TYPE_TEXT to saveWord and TYPE_VOICE to
     * saveMediaWord.
     */
    companion object {
        const val TYPE_TEXT = "0"
        const val TYPE_VOICE = "1"
    }

    /**
     * Holds the size of the list from the last getGreetingList call. delWord lowers it with no
     * lower bound: 3 loaded against a limit of 5 shows "3/5", and one delete shows "2/5".
     */
    var loadedCount: Int = 0
    var limitNum: Int = 0
    /**
     * Stays null until setTargetUserUuid is called. While it is null, getGreetingOrHostList fails
     * with IllegalStateException and sends no request.
     */
    private var targetUserUuid: String? = null
    val repository by lazy {
        MessageRepository()
    }
    /**
     * Each getGreetingOrHostList call appends its result here with addAll. Nothing in this class
     * clears these lists, so repeated loads keep adding entries.
     */
    private var greetingList: MutableList<GreetingOrHostRespBean> = ArrayList()
    private var hostList: MutableList<GreetingOrHostRespBean> = ArrayList()
    /**
     * Holds an empty string until the first load or delete emits a count.
     */
    val countState = MutableStateFlow("")

    fun setTargetUserUuid(targetUserUuid: String) {
        this.targetUserUuid = targetUserUuid
    }

    /**
     * 删除自己的固定语、开场白
     */
    fun delWord(id: String): MutableLiveData<Result<String>> {
        // Each call returns a new LiveData, so observers of an earlier call do not see this
        // result.
        return MutableLiveData<Result<String>>().also { data ->
            viewModelScope.launchRequest({
                showLoading()
                repository.deleteWord(id)
                hideLoading()
                data.value = Result.success("")
                // The count changes only after deleteWord returns, so a failed delete leaves
                // loadedCount and countState as they were.
                loadedCount--
                countState.emit("${loadedCount}/${limitNum}")
            }, { e ->
                hideLoading()
                data.value = Result.failure(e)
                return@launchRequest true
            })
        }
    }

    /**
     *  保存文字破冰语
     *  isMatchHi == false 保存固定语、开场白
     *  isMatchHi == true 发布或编辑话匣子破冰语
     */
    fun saveTextWord(text: String, isMatchHi: Boolean, editItem: MatchHiInfoBean?): MutableLiveData<Result<String>> {
        return MutableLiveData<Result<String>>().also { data ->
            viewModelScope.launchRequest({
                showLoading()
                if (!isMatchHi) {
                    //破冰语（固定语和开场白）
                    repository.saveWord(text, TYPE_TEXT)
                } else {
                    if (editItem == null) {
                        //话匣子 - 破冰语发布
                        repository.publishMatchHi(text)
                    } else {
                        //话匣子 - 破冰语编辑
                        //并根据 'editItem' 中的值，调取另一个接口
                        val cUuid = editItem.contentUuid
                        // A null contentUuid is sent as an empty string rather than stopping the
                        // edit.
                        repository.editMatchHi(cUuid ?: "", text)
                    }
                }
                // The event is posted before the LiveData result, so bus subscribers hear about
                // the save first; the text and match-hi paths share this event.
                XEventBus.post(RaiseWordSuccessEvent(true, isMatchHi))
                hideLoading()
                data.value = Result.success("")
            }, { e ->
                hideLoading()
                data.value = Result.failure(e)
                return@launchRequest true
            })
        }
    }

    /**
     * Works in two stages: the file upload runs through a listener, and only on a successful
     * upload is the saveMediaWord request started. Loading is shown synchronously before the
     * upload begins.
     */
    fun saveVoiceWord(content: String, lifecycleOwner: LifecycleOwner, voiceFilePath: String, duration: Int): MutableLiveData<Result<String>> {
        return MutableLiveData<Result<String>>().also { data ->
            showLoading()
            XUpload.create()
                .setFilePath(voiceFilePath)
                .bindLifecycle(lifecycleOwner)
                .setCategory("chat_media")
                .setBizType(106)
                .setListener(object : OnUploadListener {
                    override fun onProgress(progress: Int, percent: Double) {
                    }

                    override fun onUploadFailed() {
                        hideLoading()
                        TimoToast.show(R.string.upload_failed)
                        data.safeSetValue(Result.failure(IllegalStateException(XStatic.getString(R.string.upload_failed))))
                    }

                    override fun onUploadSuccess(key: String, responseList: List<XUploadResponseInfo>?) {
                        hideLoading()
                        // A null or empty response list counts as an upload failure and gets the
                        // same toast and failure result as onUploadFailed.
                        if (responseList.isNullOrEmpty()) {
                            TimoToast.show(R.string.upload_failed)
                            data.safeSetValue(Result.failure(IllegalStateException(XStatic.getString(R.string.upload_failed))))
                        } else {
                            // Only the first response entry is used; its name is sent as the media
                            // reference, with the duration passed as a string.
                            val p = responseList[0]
                            viewModelScope.launchRequest({
                                repository.saveMediaWord(content, TYPE_VOICE, p.name, duration.toString())
                                // This path posts the event with its default arguments, unlike
                                // saveTextWord.
                                XEventBus.post(RaiseWordSuccessEvent())
                                hideLoading()
                                data.value = Result.success("")
                            }, { e ->
                                hideLoading()
                                data.value = Result.failure(e)
                                return@launchRequest true
                            })
                        }
                    }
                })
                .start()
        }
    }

    /**
     *  获取 '固定语、开场白' 列表
     */
    fun getGreetingList(): MutableLiveData<Result<List<GreetingOrHostRespBean>>> {
        // showLoading runs before the LiveData is created, outside the coroutine.
        showLoading()
        return MutableLiveData<Result<List<GreetingOrHostRespBean>>>().also { data ->
            viewModelScope.launchRequest({
                val m = repository.getGreetingList()
                // A null response gives an empty list and zero counts, so countState shows "0/0".
                data.value = Result.success(m?.greetingsList ?: ArrayList())
                loadedCount = m?.greetingsList?.size ?: 0
                limitNum = m?.limitNum ?: 0
                countState.emit("${loadedCount}/${limitNum}")
                hideLoading()
            }, { e ->
                data.value = Result.failure(e)
                hideLoading()
                return@launchRequest true
            })
        }
    }

    /**
     *  获取 '固定语/开场白' 列表
     *  @param isGreeting == true 获取固定语列表
     *  @param isGreeting == false 获取开场白列表
     */
    fun getGreetingOrHostList(isGreeting: Boolean): MutableLiveData<Result<List<GreetingOrHostRespBean>>> {
        showLoading()
        return MutableLiveData<Result<List<GreetingOrHostRespBean>>>().also { data ->
            if (targetUserUuid != null) {
                viewModelScope.launchRequest({
                    // The non-null assertion is reached only from the branch that has just checked
                    // targetUserUuid.
                    val list = repository.getGreetingOrHostList(targetUserUuid!!, isGreeting)
                    if (isGreeting) {
                        greetingList.addAll(list)
                    } else {
                        hostList.addAll(list)
                    }
                    // The LiveData receives only this call's list, not the accumulated
                    // greetingList or hostList.
                    data.value = Result.success(list)
                    hideLoading()
                }, { e ->
                    data.value = Result.failure(e)
                    hideLoading()
                    return@launchRequest true
                })
            } else {
                Loger.log("WordManagerViewModel", "loss targetUserUuid")
                hideLoading()
                data.safeSetValue(Result.failure(IllegalStateException("loss targetUserUuid")))
            }
        }
    }

    /**
     * 获取 '骰子、缘分一锤、心声、话匣子' 预设的一些话题/问题列表
     */
    fun getSocialDocList(type: Int = 6): MutableLiveData<Result<List<MessageDiceConfessQuestionBean>>> {
        // No error block is given to launchSimpleRequest, so this method never sets a failure on
        // the LiveData, and no loading indicator is shown.
        return MutableLiveData<Result<List<MessageDiceConfessQuestionBean>>>().also { data ->
            viewModelScope.launchSimpleRequest({
                val list = repository.getSocialDocList(type)
                data.value = Result.success(list)
            })
        }
    }

    /**
     * 删除匹配Hi信息
     */
    fun deleteMatchHiInfo(id: String, successBlock: () -> Unit) {
        // Reports success only through successBlock, which runs after deleteMatchHiInfo returns.
        // The error block returns false, while the other methods here return true.
        viewModelScope.launchRequest({
            showLoading()
            repository.deleteMatchHiInfo(id)
            hideLoading()
            successBlock()
        }, {
            hideLoading()
            return@launchRequest false
        })
    }

}
