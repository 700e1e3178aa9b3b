/*
 * Radio station value object holding an id, name, cover picture and list of song ids. Equality
 * rests on radioId alone, so two instances with the same id but different names or songs count as
 * equal in sets and maps.
 */
package com.calrezo.aliyun.baselibrary.mode.music;

import java.util.List;
import java.util.Objects;

public class MiGuRadio {
    private String radioId; // 主键ID
    private String radioName; // 电台名称
    private String radioPic; // 电台封面
    private List<String> songIds;

    public MiGuRadio() {}

    public MiGuRadio(String radioId,
                     String radioName,
                     String radioPic,
                     List<String> songIds) {
        this.radioId = radioId;
        this.radioName = radioName;
        this.radioPic = radioPic;
        // The songIds list is kept by reference, so the caller and this object share one list.
        this.songIds = songIds;
    }

    /**
     * Changing radioId after the object is in a HashSet or HashMap leaves it under its old hash,
     * where lookups miss it.
     */
    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }

    public String getRadioId() {
        return radioId;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioPic(String radioPic) {
        this.radioPic = radioPic;
    }

    public String getRadioPic() {
        return radioPic;
    }

    public void setSongIds(List<String> songIds) {
        this.songIds = songIds;
    }

    public List<String> getSongIds() {
        return songIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MiGuRadio radio = (MiGuRadio) o;
        // A null radioId, as after the no-arg constructor, equals only another null radioId.
        return Objects.equals(radioId, radio.radioId);
    }

    @Override
    public int hashCode() {
        // Hashes only radioId to match equals; a null radioId gives Objects.hash's fixed value of
        // 31.
        return Objects.hash(radioId);
    }
}
