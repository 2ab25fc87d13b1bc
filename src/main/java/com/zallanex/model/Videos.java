/*
 * Holds one grid or row item as plain fields with getters and setters. The presenters read the
 * title, category, duration, image and paid flag from it. CPresenter picks its layout by comparing
 * cardType with "post". id, link, list and rowcount have setters but no getters, and the header
 * setter is spelled setheader.
 */
package com.zallanex.model;

import org.json.JSONArray;

/**
 * One item of a grid or row: a video post, a taxonomy tile (theme, speaker, partner,
 * category) or a trailing "see more" card, told apart by its card type.
 */
public class Videos {
    private String titulo;
    private String imagem;
    private String categoria;
    private String duracao;
    /**
     * Integer, so a post id that was never set stays null.
     */
    private Integer postId;
    /**
     * A Boolean, so it can be unset. The presenters skip the paid badge call when it is null,
     * which leaves the card's badges as they were.
     */
    private Boolean isPaidContent;
    private String num;
    /**
     * CPresenter treats "post" as a video post and any other value, including null, as a taxonomy
     * card.
     */
    private String cardType;
    private String slug;
    private String banner;
    private String header;
    private String taxonomy;
    private String extraText;
    private Integer id;
    private String link;
    private JSONArray list;
    /**
     * Kept as the string it was given; it is not parsed to a number here.
     */
    private String rowcount;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getImagem() {
        return imagem;
    }

    public void setImagem(String imagem) {
        this.imagem = imagem;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getDuracao() {
        return duracao;
    }

    public void setDuracao(String duracao) {
        this.duracao = duracao;
    }

    public Integer getPostId() {
        return postId;
    }

    public void setPostId(Integer postId) {
        this.postId = postId;
    }

    public Boolean getIsPaidContent() {
        return isPaidContent;
    }

    public void setIsPaidContent(Boolean isPaidContent) {
        this.isPaidContent = isPaidContent;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Lowercase h, unlike the other setters.
     */
    public void setheader(String header) {
        this.header = header;
    }

    public String getTaxonomy() {
        return taxonomy;
    }

    public void setTaxonomy(String taxonomy) {
        this.taxonomy = taxonomy;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setList(JSONArray list) {
        this.list = list;
    }

    public void setRowcount(String rowcount) {
        this.rowcount = rowcount;
    }

    /**
     * The same paid flag as getIsPaidContent.
     */
    public Boolean getPaidContent() {
        return isPaidContent;
    }
}
