/*
 * Reads a packed archive stored as the asset resource.jpg, whose last four bytes give the offset
 * of an index describing every contained file. The constructor walks that index once, recording
 * each entry's offset and size, and loads every file whose name lacks "original" into memory;
 * ReadFile serves those from memory and reads the others through the channel on each call. All
 * offsets are relative to the asset's start offset held in dataStart, and all integers are
 * little-endian. The channel stays open for later reads until delete closes it.
 */
package com.selnoro;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Deprecated
public class SimplePack {
    /**
     * Position and length of one packed file, relative to dataStart.
     */
    public class IndexEntry {
        public int offset;
        public int size;
    }

    public Map<String, IndexEntry> index = new HashMap<>();
    public Map<String, byte[]> bufferedFiles = new HashMap<>();
    public FileChannel channel;
    public int dataStart;


    public SimplePack(AssetManager am) throws IOException {
        try {
            AssetFileDescriptor afd = am.openFd("resource.jpg");
            dataStart = (int) afd.getStartOffset();
            channel = afd.createInputStream().getChannel();

            int fileLength = (int) afd.getLength();

            // 取得索引开头的位移
            ByteBuffer buf = ByteBuffer.allocate(4);
            // The trailer in the asset's last four bytes holds the index offset.
            channel.read(buf, dataStart + fileLength - 4);
            ((Buffer) buf).position(0);
            int indexOffset = readInt(buf);

            int current = indexOffset;
            while (current < fileLength - 4) {// 最后四个字节不是索引，跳出去
                // read index;
                buf = ByteBuffer.allocate(16); // similar to C struct
                // Each index record has a 16-byte header: record length at bytes 0-3, bytes 4-7
                // skipped, file offset at 8-11, file size at 12-15, followed by the name.
                channel.read(buf, dataStart + current);
                ((Buffer) buf).position(0);
                int indexSize = readInt(buf);// this is similar to little endian
                // The walk ends on a zero record length or on reaching the trailer.
                if (indexSize == 0)
                    break;
                IndexEntry entry = new IndexEntry();
                ((Buffer) buf).position(8);
                entry.offset = readInt(buf);
                entry.size = readInt(buf);

                // read file name and file;
                buf = ByteBuffer.allocate(indexSize - 16);
                channel.read(buf, current + 16 + dataStart);
                ((Buffer) buf).position(0);
                String name = "";
                // The name is two-byte characters ending at a zero character; bytes 41 00 62 00 00
                // 00 give "Ab".
                do {
                    char last = readChar(buf);
                    if (last == 0)
                        break;
                    else
                        name += last;
                } while (true);
                index.put(name, entry);
                current += indexSize;

                if(!name.contains("original")){
                    ByteBuffer temp = ByteBuffer.allocate(entry.size);
                    channel.read(temp, entry.offset + dataStart);
                    bufferedFiles.put(name, temp.array());
                }
            }

        } catch (IOException e) {
            // Closing the channel before rethrowing leaves a failed pack with no open channel.
            delete();
            throw e;
        }
    }

    public Set<String> GetFileNames() {
        return index.keySet();
    }

    public byte[] ReadFile(String name) {
        // Names without "original" are answered only from the preloaded map, returning null when
        // absent.
        if(!name.contains("original")){
            if(bufferedFiles.containsKey(name))return bufferedFiles.get(name);
            return null;
        }

        if (!index.containsKey(name))
            return null;
        IndexEntry entry = index.get(name);
        try {

            ByteBuffer temp = ByteBuffer.allocate(entry.size);
            channel.read(temp, entry.offset + dataStart);
            return temp.array();
        } catch (IOException e) {
            return null;
        }
    }

    // 小端序读取两个字节的字符
    public final char readChar(ByteBuffer b) {
        return (char) (b.get() & 0xFF | (b.get() & 0xFF) << 8);
    }

    // 小端序读取四个字节的整数
    public final int readInt(ByteBuffer mbb) {
        // Bytes 10 00 00 00 give 16; the fourth byte's high bit becomes the sign bit.
        return (mbb.get() & 0xFF) | (mbb.get() & 0xFF) << 8
                | (mbb.get() & 0xFF) << 16 | (mbb.get() & 0xFF) << 24;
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
