package cn.v6.giftbox.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.v6.garnetro.v6library.bean.RadioUser

/**
 * The gift box's receivers, shared by the voice room's gift box and its receiver choice
 * (RadioGiftBoxSelectUserDialogFragment), which sets the users ticked when OK is tapped.
 */
class GiftBoxReceiveViewModel : ViewModel() {
    val changeRadioReceiveUserLiveData = MutableLiveData<List<RadioUser>>()
}
