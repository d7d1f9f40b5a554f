/*
 * Persisted greenDAO entity that ProxyDao stores in the PROXY table.
 */
package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Proxy {

    @Id(autoincrement = true)
    private Long id;
    /**
     * Kept as a nullable String and stored as TEXT, so null is stored as NULL and read back as
     * null.
     */
    private String isProxy;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIsProxy() {
        return isProxy;
    }

    public void setIsProxy(String isProxy) {
        this.isProxy = isProxy;
    }
}
