/*
 * Plain data holder of four strings (id, path, name and description), each with a plain getter and
 * setter and no checks, so any field stays null until it is set.
 */
package com.gardalix.market.bean;

public class ActDataBean {

    private String id;
    private String path;
    private String name;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
