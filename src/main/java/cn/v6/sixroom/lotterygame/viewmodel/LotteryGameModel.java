package cn.v6.sixroom.lotterygame.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * 抽奖列表 (LotteryGameTypeAdapter) 的 view model, 与列表的宿主同生命周期; 列表还不向它要什么
 */
public class LotteryGameModel extends ViewModel {
}
