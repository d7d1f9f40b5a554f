/*
 * Persisted greenDAO entity with only an auto-increment id, so a stored row holds nothing but its
 * id.
 */
package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class FirstInstall {

    @Id(autoincrement = true)
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
