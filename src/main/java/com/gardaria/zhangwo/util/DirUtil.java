/*
 * Builds and caches an external-storage image cache path, and offers recursive delete, directory
 * creation, file creation and recursive size on java.io.File. getImageCacheDir relies on ensureDir
 * to create its folder, and createFile relies on deleteRecursively to clear a directory at the
 * target path. A failed lookup leaves the cached path empty, so the next call tries again.
 */
package com.gardaria.zhangwo.util;

import android.content.Context;

import java.io.File;

/**
 * 与文件夹操作相关的帮助类
 * @see android.content.Context
 */
public final class DirUtil {

	/**
	 * 缓存的图片目录地址
	 */
	private static String cachedImageDir;
	
    /**
     * 获取便条图片的缓存目录
     * @return 返回目录地址
     */
	public static String getImageCacheDir(Context context) {
		// An empty cached value marks an earlier failure, so the path is rebuilt instead of
		// returned.
		if (cachedImageDir == null || cachedImageDir.equals("")) {
			File baseDir = context.getExternalFilesDir(null);
            if (baseDir == null) {
				cachedImageDir = "";
				return cachedImageDir;
			}

			// Uses the FILE_SEPARATOR system property, or "/" when it is not set; the result ends
			// with a separator, as in <base>/temp/image/.
			String fileSep = System.getProperty("FILE_SEPARATOR", "/");
			cachedImageDir = baseDir + fileSep +
							 "temp" + fileSep +
							 "image" + fileSep;
			if (!ensureDir(cachedImageDir)) {
				cachedImageDir = "";
			}
		}
		return cachedImageDir;
	}
	
	/**
	 * 递归删除目录.
	 * 
	 * @param parentDir 需要删除的文件夹
	 * @return 返回是否删除成功.如果parentDir为null,则返回false;不存在或不是目录时返回true
	 */
	public static boolean deleteRecursively(File parentDir) {
		boolean result = false;
		
		// Null gives false; a missing path or a plain file gives true and is left untouched.
		if (parentDir == null) {
			result = false;
		} else {
			result = true;
			if (parentDir.exists() && parentDir.isDirectory()) {
				for (File f : parentDir.listFiles()) {
					if (f.isDirectory()) {
						String path = f.getPath();
						if (path == null || path.equals("")) {
							result = false;
						} else {
							result = deleteRecursively(new File(path));
						}
						// The first failed child stops the walk, and the parent is then kept.
						if (!result) {
							break;
						}
					} else if (f.isFile()) {
						result = f.delete();
						if (!result) {
							break;
						}
					}
				}

				if (result) {
					result = parentDir.delete();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 确保目录的存在.
	 * 
	 * @param dirPath 需要新建的目录
	 * @return 返回是否成功创建
	 */
	public static boolean ensureDir(String dirPath) {
		boolean result = false;
		if (dirPath != null && !dirPath.equals("")) {
			boolean needNew = true;
			File file = new File(dirPath);
			if (file.exists()) {
				if (file.isDirectory()) {
					needNew = false;
				} else if (!file.delete()) {
					return result;
				}
			}
			
            // An existing directory counts as success; otherwise mkdirs also creates missing
            // parents.
            result = !needNew || file.mkdirs();
		}
		return result;
	}

    /**
     * 创建文件,路径已是目录时会先删除该目录
     * @param file 需要新建的文件路径
     * @return 如果创建失败,则返回false.
     */
    public static boolean createFile(File file) {
        boolean result = false;

        boolean needNew = true;
        // An existing file is kept as is and counts as success; a directory there is removed with
        // its contents first.
        if (file.exists()) {
            if (file.isFile()) {
                needNew = false;
            } else if (!deleteRecursively(file)) {
                return result;
            }
        }

        if (needNew) {
            try {
                if (!file.createNewFile()) {
                    return result;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                return result;
            }
        }

        result = true;
        return result;
    }

	/**
	 * Sums file lengths under dir recursively; null, missing or non-directory input gives 0.
	 */
	public static long directorySize(File dir) {
		long size = 0;
		if (dir != null && dir.exists() && dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					size += directorySize(file);
				} else if (file.isFile()) {
					size += file.length();
				}
			}
		}
		return size;
	}
}
