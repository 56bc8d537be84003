/*
 * Serializable product record whose fields are mostly read-only; only collect, pid, name, amount
 * and img have setters. Equality and hashing use pid and id alone, so two products with the same
 * pid and id are equal whatever their name, amount or collect flag. That makes them usable as set
 * members or map keys by that pair.
 */
package com.pritania.entity;

import java.io.Serializable;
import java.util.Objects;

public class Product implements Serializable {

    private boolean collect;
    private int typeId;
    private String url;
    private String id;
    private String name;
    private String img;
    private String imgs;
    private int pid;
    private int amount;
    private int isLimit;
    private int convertCount;
    private String remarks; //描述
    private String desc1; //描述1
    private int proxyId;
    private String num;
    private int type;
    private int toType;
    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getId() {
        return id;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getImgs() {
        return imgs;
    }

    public int getProxyId() {
        return proxyId;
    }

    public int getToType() {
        return toType;
    }

    public String getUrl() {
        return url;
    }

    public int getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public int getIsLimit() {
        return isLimit;
    }

    public String getImg() {
        return img;
    }

    public int getTypeId(){
        return typeId;
    }

    public int getType() {
        return type;
    }
    public int getConvertCount(){
        return convertCount;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
    public void setImg(String img) {
        this.img = img;
    }

    public String getNum() {
        return num;
    }

    /**
     * Uses an exact class match rather than instanceof, so a subclass instance never equals a
     * plain Product.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Product product = (Product) obj;
        // id may be null; Objects.equals treats two null ids as equal, so products with the same
        // pid and no id match.
        return pid == product.pid &&
                Objects.equals(id, product.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pid, id);
    }
}
