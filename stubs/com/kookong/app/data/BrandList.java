/* Part of the IR code library stand-in: the brands that have remotes of a device type. */
package com.kookong.app.data;

import java.util.List;

public class BrandList {
    public List<Brand> brandList;

    public static class Brand {
        public int brandId;
        public String cname;
        public String ename;
    }
}
