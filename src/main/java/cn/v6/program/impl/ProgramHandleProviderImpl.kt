package cn.v6.program.impl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.v6.room.api.PaiMaiHandle
import com.v6.room.api.ProgramHandle
import com.v6.room.api.ProgramHandleProvider

/**
 * 房间经 ARouter 拿到的节目单与户外节目竞拍
 */
@Route(path = "/garnetro/program_handle")
class ProgramHandleProviderImpl : ProgramHandleProvider {

    override fun createProgramHandle(): ProgramHandle = ProgramHandleImpl()

    override fun createPaiMaiHandle(): PaiMaiHandle = PaiMaiHandleImpl()

    override fun init(context: Context?) {
        // each room gets new handles; the provider keeps nothing
    }
}
