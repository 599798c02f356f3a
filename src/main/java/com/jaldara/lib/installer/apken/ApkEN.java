/*
 * Both public methods first call findSigFile. It finds the end-of-central-directory record, walks
 * the central directory to the first META-INF signature entry, and returns that entry's local
 * header offset and compressed size. needDecode then reads only the local signature. decode flips
 * the 30-byte header, reads the name and extra lengths from the restored bytes, and flips the
 * name, extra field and data that follow. Errors in both methods are printed and swallowed.
 */
package com.jaldara.lib.installer.apken;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * GPK 里的 application.apk 可以是“加密”的：签名块文件（META-INF/*.RSA、*.DSA、*.EC）
 * 的本地文件头及其数据按字节取反，这样的 apk 单独拿出去无法安装。
 * needDecode 看签名块文件的本地文件头是否完好，decode 把它取反回来。
 */
public class ApkEN {

	/**
	 * ZIP record signatures, compared as little-endian ints.
	 */
	private static final int LOCAL_MAGIC = 0x04034b50;

	private static final int CENTRAL_MAGIC = 0x02014b50;

	private static final int END_MAGIC = 0x06054b50;

	/**
	 * This is the fixed part of a local header; the name length sits at bytes 26-27 and the extra
	 * length at bytes 28-29.
	 */
	private static final int LOCAL_HEADER_SIZE = 30;

	/**
	 * 签名块文件的本地文件头已被取反（即需要解密）
	 */
	public static boolean needDecode(String apk) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(apk, "r");
			zipheader header = findSigFile(raf);
			if (header == null) {
				return false;
			}
			raf.seek(header.sigfileoffset);
			// An intact header reads LOCAL_MAGIC and gives false; only the exact inverted value
			// gives true.
			return readInt(raf) == ~LOCAL_MAGIC;
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			close(raf);
		}
		// Any failure, including a truncated file, also returns false.
		return false;
	}

	/**
	 * 就地还原签名块文件：先取反本地文件头，再按其中的名字、扩展字段长度取反其后的名字、扩展字段与数据
	 */
	public static void decode(String apk) {
		RandomAccessFile raf = null;
		try {
			// The file is opened read-write because the bytes are rewritten at their own offsets.
			raf = new RandomAccessFile(apk, "rw");
			zipheader header = findSigFile(raf);
			if (header == null) {
				return;
			}
			byte[] local = new byte[LOCAL_HEADER_SIZE];
			raf.seek(header.sigfileoffset);
			raf.readFully(local);
			invert(local);
			// The seek back is needed because readFully has moved the pointer past the header.
			raf.seek(header.sigfileoffset);
			raf.write(local);
			// Lengths are read little-endian from the restored header; for example, bytes 0x0F and
			// 0x00 give 15.
			int nameLen = (local[26] & 0xff) | (local[27] & 0xff) << 8;
			int extraLen = (local[28] & 0xff) | (local[29] & 0xff) << 8;
			// The data length comes from the central directory's compressed size, because the
			// stored bytes after the local header are the compressed form.
			byte[] rest = new byte[(int) (nameLen + extraLen + header.sigfilesize)];
			// The pointer already sits at offset + 30, just after the rewritten header.
			raf.readFully(rest);
			invert(rest);
			raf.seek(header.sigfileoffset + LOCAL_HEADER_SIZE);
			raf.write(rest);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			close(raf);
		}
	}

	/**
	 * 由中央目录找到签名块文件的本地文件头位置与压缩后大小，没有时为 null
	 */
	static zipheader findSigFile(RandomAccessFile raf) throws IOException {
		long length = raf.length();
		// 目录结束记录至少 22 字节，其后可跟最多 65535 字节的注释
		long min = Math.max(0, length - 22 - 65535);
		for (long pos = length - 22; pos >= min; pos--) {
			raf.seek(pos);
			if (readInt(raf) != END_MAGIC) {
				continue;
			}
			// Offset 10 of the end record holds the total entry count, and offset 16 holds where
			// the central directory starts.
			raf.seek(pos + 10);
			int count = readShort(raf);
			raf.seek(pos + 16);
			// Masking reads the offset as an unsigned 32-bit value.
			long entry = readInt(raf) & 0xffffffffL;
			for (int i = 0; i < count; i++) {
				raf.seek(entry);
				if (readInt(raf) != CENTRAL_MAGIC) {
					// A wrong signature ends the search with null instead of walking on.
					return null;
				}
				// Central header fields: compressed size at 20, name, extra and comment lengths at
				// 28, 30 and 32, local header offset at 42, and the name from 46.
				raf.seek(entry + 20);
				long compressedSize = readInt(raf) & 0xffffffffL;
				raf.seek(entry + 28);
				int nameLen = readShort(raf);
				int extraLen = readShort(raf);
				int commentLen = readShort(raf);
				raf.seek(entry + 42);
				long offset = readInt(raf) & 0xffffffffL;
				byte[] name = new byte[nameLen];
				// The read at offset 42 leaves the pointer at 46, where the name starts.
				raf.readFully(name);
				// Upper-casing with Locale.US makes the match case-insensitive and independent of
				// the device locale.
				String n = new String(name, "UTF-8").toUpperCase(Locale.US);
				if (n.startsWith("META-INF/") && (n.endsWith(".RSA") || n.endsWith(".DSA") || n.endsWith(".EC"))) {
					return new zipheader(offset, compressedSize);
				}
				// Skips the fixed 46-byte header plus its three variable parts to reach the next
				// entry.
				entry += 46 + nameLen + extraLen + commentLen;
			}
			// Only the first end record found from the back is used; if no entry matches, the
			// result is null.
			return null;
		}
		return null;
	}

	private static void invert(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) ~data[i];
		}
	}

	private static int readInt(RandomAccessFile raf) throws IOException {
		// The low half comes first; for example, bytes 50 4B 03 04 give 0x04034b50.
		return readShort(raf) | readShort(raf) << 16;
	}

	private static int readShort(RandomAccessFile raf) throws IOException {
		int b0 = raf.read();
		int b1 = raf.read();
		// read returns -1 at end of file, so OR-ing the two bytes catches either one missing.
		if ((b0 | b1) < 0) {
			throw new IOException("unexpected end of file");
		}
		return b0 | b1 << 8;
	}

	private static void close(RandomAccessFile raf) {
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
