/*
 * Reads an asset as a pack. Its last four bytes give where the entry index starts, and index
 * entries run from there up to those four bytes. Each entry has a 16-byte header, holding the
 * entry length and then the offset and size at bytes 8 and 12, followed by a zero-terminated
 * UTF-16LE name. Entries whose name contains "original" are only indexed and are read from the
 * open channel in ReadFile. All others are loaded into memory at construction, so delete must wait
 * until no "original" reads remain.
 */
package cn.v6.garnetro.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SimplePack {

	FileChannel channel;
	int dataOffset;

	// 按小端序读取一个int
	private static int readInt(ByteBuffer buffer) {
		// Little-endian: the bytes 0x10 0x02 0x00 0x00 give 0x0210, which is 528.
		int low = buffer.get() & 0xFF;
		int hi = (buffer.get() & 0xFF) << 8;

		int hihi = (buffer.get() & 0xFF) << 16;
		int hihihi = (buffer.get() & 0xFF) << 24;

		return low | hi | hihi | hihihi;
	}

	final class PackEntry {
		public int offset;
		public int size;
	}

	Map<String, PackEntry> entries = new HashMap<String, PackEntry>();
	Map<String, byte[]> fileData = new HashMap<String, byte[]>();

	public SimplePack(AssetManager am) throws IOException {

		try {
			AssetFileDescriptor afd = am.openFd("resource.jpg");

			// Positions in the pack are relative to the asset's start inside its containing file,
			// so every read adds dataOffset.
			dataOffset = (int) afd.getStartOffset();
			channel = afd.createInputStream().getChannel();

			// 获取header长度
			int packEnd = (int) afd.getLength();
			ByteBuffer buffer = ByteBuffer.allocate(4);
			channel.read(buffer, dataOffset + packEnd - 4);

		    //处理header长度
			buffer.position(0);
			int headLen = SimplePack.readInt(buffer);

			// 获取所有条目
			int readPos = headLen;
			while (readPos < packEnd - 4) {
				// 读取条目头
				buffer = ByteBuffer.allocate(16);
				channel.read(buffer, dataOffset + readPos);
				// 	获取条目长度,以及文件存放位置,文件大小.
				buffer.position(0);
				int entryLen = SimplePack.readInt(buffer);

				// A zero length would never advance readPos, so the scan stops there.
				if (entryLen == 0) {
					// 出现无效条目了,直接返回.
					break;
				}

				PackEntry pe = new PackEntry();

				buffer.position(8);
				pe.offset = SimplePack.readInt(buffer);
				pe.size = SimplePack.readInt(buffer);

				// 读取文件名
				buffer = ByteBuffer.allocate(entryLen - 16);
				channel.read(buffer, dataOffset + readPos + 16);
				buffer.position(0);

				String str = "";
				while (true) {

					// Two bytes make one UTF-16LE char, and a zero char ends the name.
					char c = (char) ((buffer.get() & 0xFF) | ((buffer.get() & 0xFF) << 8));

					if (c == 0) {
						break;
					}
					str += c;
				}

				entries.put(str, pe);
				readPos += entryLen;

				// 对于原图只保存索引.
				if (!str.contains("original")) {
					// 读取数据
					buffer = ByteBuffer.allocate(pe.size);
					channel.read(buffer, dataOffset + pe.offset);
					fileData.put(str, buffer.array());
				}
			}
		} catch (IOException e) {
			delete();
			throw e;
		}
	}

	public byte[] ReadFile(String fileName) {

		byte[] result = null;

		// Returns null for unknown names and, for "original" entries, when the read fails.
		if (!fileName.contains("original")) {

			if (fileData.containsKey(fileName)) {
				result = fileData.get(fileName);
			}

		} else {

			if (entries.containsKey(fileName)) {

				try {
					PackEntry pe = entries.get(fileName);

					ByteBuffer buffer = ByteBuffer.allocate(pe.size);
					channel.read(buffer, dataOffset + pe.offset);
					result = buffer.array();
				} catch (IOException e) {
				}
			}
		}

		return result;
	}

	public Set<String> GetFileNames() {
		// Includes the "original" entries, which ReadFile reads from the channel.
		return entries.keySet();
	}

	public void delete() {

		try {
			if (channel != null) {
				channel.close();
				channel = null;
			}
		} catch (IOException e) {
		}
	}
}
