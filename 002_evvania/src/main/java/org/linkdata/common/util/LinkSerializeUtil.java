package org.linkdata.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.linkdata.common.exception.LinkException;

/**
 * シリアライズしたオブジェクトをフォルダに保存するファイルキャッシュ.
 * <p>
 * Each name is stored as its URL-encoded form plus ".ser", so any name is a safe file name and a
 * name prefix stays a file-name prefix.
 */
public class LinkSerializeUtil {

	/** キャッシュファイルの拡張子 */
	private static final String SUFFIX = ".ser";
	/** deleteOldSerializedFiles が削除するファイルの経過時間 */
	private static final long OLD_FILE_AGE_MILLIS = TimeUnit.DAYS.toMillis(1);

	private final File folder;

	private LinkSerializeUtil(File folder) {
		this.folder = folder;
	}

	/**
	 * ファイルの有無を返す.
	 *
	 * @param name キャッシュ名
	 * @return true when an object is stored under the name
	 */
	public boolean isFileExists(String name) {
		return getFile(name).isFile();
	}

	/**
	 * オブジェクトを保存する. An existing file of the same name is replaced.
	 *
	 * @param obj a Serializable object or null
	 * @param name キャッシュ名
	 * @throws LinkException 書き込みに失敗した場合
	 */
	public void serializeObject(Object obj, String name) throws LinkException {
		File file = getFile(name);
		try {
			Files.createDirectories(folder.toPath());
			try (OutputStream out = Files.newOutputStream(file.toPath());
					ObjectOutputStream objectOut = new ObjectOutputStream(out)) {
				objectOut.writeObject(obj);
			}
		} catch (IOException e) {
			throw new LinkException("Cannot serialize " + name + " to " + file, e);
		}
	}

	/**
	 * 保存したオブジェクトを読み込む.
	 *
	 * @param name キャッシュ名
	 * @return the stored object, or null when nothing is stored under the name
	 * @throws LinkException 読み込みに失敗した場合
	 */
	public Object deserializeObject(String name) throws LinkException {
		File file = getFile(name);
		try (InputStream in = Files.newInputStream(file.toPath());
				ObjectInputStream objectIn = new ObjectInputStream(in)) {
			return objectIn.readObject();
		} catch (NoSuchFileException | FileNotFoundException e) {
			return null;
		} catch (IOException | ClassNotFoundException e) {
			throw new LinkException("Cannot deserialize " + name + " from " + file, e);
		}
	}

	/**
	 * 保存したオブジェクトを削除する.
	 *
	 * @param name キャッシュ名
	 * @return true when a file was deleted; a missing file gives false
	 * @throws LinkException 削除に失敗した場合
	 */
	public boolean deleteSerializedFile(String name) throws LinkException {
		return delete(getFile(name));
	}

	/**
	 * 名前が指定の文字列で始まるファイルをすべて削除する.
	 *
	 * @param prefix 名前の先頭 (a blank prefix deletes nothing)
	 * @return true when at least one file was deleted
	 * @throws LinkException 削除に失敗した場合
	 */
	public boolean deleteOldSerializedFilesStartingWithName(String prefix) throws LinkException {
		if (StringUtils.isBlank(prefix)) {
			return false;
		}
		String encodedPrefix = encode(prefix);
		boolean deleted = false;
		for (File file : listFiles()) {
			if (file.getName().startsWith(encodedPrefix) && file.getName().endsWith(SUFFIX)) {
				deleted |= delete(file);
			}
		}
		return deleted;
	}

	/**
	 * 1日以上前に更新されたファイルを削除する.
	 *
	 * @return true when at least one file was deleted
	 * @throws LinkException 削除に失敗した場合
	 */
	public boolean deleteOldSerializedFiles() throws LinkException {
		long limit = System.currentTimeMillis() - OLD_FILE_AGE_MILLIS;
		boolean deleted = false;
		for (File file : listFiles()) {
			if (file.getName().endsWith(SUFFIX) && file.lastModified() < limit) {
				deleted |= delete(file);
			}
		}
		return deleted;
	}

	private File getFile(String name) {
		return new File(folder, encode(name) + SUFFIX);
	}

	private File[] listFiles() {
		File[] files = folder.listFiles(File::isFile);
		return files != null ? files : new File[0];
	}

	private static boolean delete(File file) throws LinkException {
		try {
			return Files.deleteIfExists(file.toPath());
		} catch (IOException e) {
			throw new LinkException("Cannot delete " + file, e);
		}
	}

	private static String encode(String name) {
		return URLEncoder.encode(name, StandardCharsets.UTF_8);
	}

	/**
	 * LinkSerializeUtilの生成.
	 */
	public static class LinkSerializeUtilBuilder {

		private LinkSerializeUtilBuilder() {
		}

		/**
		 * フォルダを指定してLinkSerializeUtilを作る. The folder is created when missing.
		 *
		 * @param folder 保存フォルダ
		 * @return LinkSerializeUtil
		 */
		public static LinkSerializeUtil newInstance(String folder) {
			File dir = new File(folder);
			dir.mkdirs();
			return new LinkSerializeUtil(dir);
		}
	}
}
