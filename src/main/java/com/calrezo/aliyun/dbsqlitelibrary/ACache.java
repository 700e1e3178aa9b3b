package com.calrezo.aliyun.dbsqlitelibrary;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个键一个文件，内容为到期时间和序列化的对象
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        dir.mkdirs();
        return new ACache(dir);
    }

    /**
     * Keeps value for saveTime seconds.
     */
    public void put(String key, Serializable value, int saveTime) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key.hashCode() + "")))) {
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            new File(dir, key.hashCode() + "").delete();
        }
    }

    /**
     * The stored object, or null when there is none or it has expired (an expired entry is
     * deleted).
     */
    public Object getAsObject(String key) {
        File file = new File(dir, key.hashCode() + "");
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            if (System.currentTimeMillis() > in.readLong()) {
                file.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
