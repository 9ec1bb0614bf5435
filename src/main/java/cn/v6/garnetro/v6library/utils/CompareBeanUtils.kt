/*
 * Copies onto an existing Gift only the properties named as keys in a JSON object: the JSON is
 * parsed into a second Gift, and each same-named field is copied from it to bean1 by reflection,
 * while other fields keep their values.
 */
package cn.v6.garnetro.v6library.utils

import android.text.TextUtils

import cn.v6.garnetro.v6library.bean.Gift

import com.google.gson.JsonObject

class CompareBeanUtils {

    companion object {

        /**
         * 比较两个JavaBean的属性差别,并将Jsonobj里的值赋值给原来的bean，其余不变
         *
         * @param bean1      原bean，需要复制的bean
         * @param jsonObject 比较的bean
         */
        fun compareGiftProperties(bean1: Gift, jsonObject: JsonObject) {
            try {
                val bean2 = JsonParseUtils.json2Obj(jsonObject.toString(), Gift::class.java)
                val iterator = jsonObject.keySet().iterator()
                // Keys are matched against fields declared directly on bean1's class, and keys
                // with no field of that name are ignored.
                val fields = bean1.javaClass.declaredFields

                while (iterator.hasNext()) {

                    val key: String = iterator.next()

                    for (field in fields) {

                        field.isAccessible = true
                        if (TextUtils.equals(field.name, key)) {

                            field[bean1] = field[bean2]

                        }
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
