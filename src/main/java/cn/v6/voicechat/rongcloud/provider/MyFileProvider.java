/*
 * Subclasses the androidx FileProvider and adds nothing to it.
 */
package cn.v6.voicechat.rongcloud.provider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
