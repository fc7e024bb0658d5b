/*
 * Plain holder for an agent's id, name, head value and level, filled through setters and read back
 * by id and name.
 */
package com.weldazo.core.cs.info;

/** A customer-service agent. */
public class CsInfo {
    private long id;
    private String name;
    private String headValue;
    private int level;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadValue(String headValue) {
        this.headValue = headValue;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
