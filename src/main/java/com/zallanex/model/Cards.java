/*
 * Holds one card of a row as plain fields with getters and setters. getTitle and getParent return
 * titulo and taxonomy under other names. postId, link, termid and list have setters but no
 * getters.
 */
package com.zallanex.model;

import org.json.JSONArray;

/**
 * A taxonomy card (category, speaker or partner) or a trailing "see more" card of a row.
 */
public class Cards {
    private String nome;
    private String num;
    private String slug;
    private String imagem;
    private String cardType;
    private String banner;
    private String extraText;
    private String taxonomy;
    private String titulo;
    /**
     * Integer rather than int, so an id that was never set stays null.
     */
    private Integer postId;
    private String link;
    private String termid;
    /**
     * The raw JSON array is kept unparsed.
     */
    private JSONArray list;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getTaxonomy() {
        return taxonomy;
    }

    public void setTaxonomy(String taxonomy) {
        this.taxonomy = taxonomy;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public void setList(JSONArray list) {
        this.list = list;
    }

    /**
     * The card's title, the same value as getTitulo.
     */
    public String getTitle() {
        // For example, after setTitulo("Temas"), both getTitle and getTitulo return "Temas".
        return titulo;
    }

    /**
     * The taxonomy the card belongs to, which the screens pass on as "parent".
     */
    public String getParent() {
        // Gives the same value as getTaxonomy, so a card set with taxonomy "palestrante" reports
        // "palestrante" as its parent.
        return taxonomy;
    }
}
