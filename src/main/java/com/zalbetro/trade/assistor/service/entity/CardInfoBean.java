/*
 * Holds one card option as four strings and orders cards by the numeric value of effectMoney, so a
 * list of them sorts by amount; toString gives just the card name.
 */
package com.zalbetro.trade.assistor.service.entity;

/** 充值卡信息
 */ 
public class CardInfoBean implements Comparable<CardInfoBean> {
    private String cardDetailId;
    private String cardFace;
    private String cardName;
    private String effectMoney;

    @Override
    public int compareTo(CardInfoBean o) {
        double thisMoney = Double.parseDouble(this.effectMoney);
        double otherMoney = Double.parseDouble(o.getEffectMoney());

        return thisMoney > otherMoney ? 1 : (thisMoney == otherMoney ? 0 : -1);
    }

    public String getCardDetailId() {
        return this.cardDetailId;
    }

    public String getCardFace() {
        return this.cardFace;
    }

    public String getCardName() {
        return this.cardName;
    }

    public String getEffectMoney() {
        return this.effectMoney;
    }

    public void setCardDetailId(String cardDetailId) {
        this.cardDetailId = cardDetailId;
    }

    public void setCardFace(String cardFace) {
        this.cardFace = cardFace;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setEffectMoney(String effectMoney) {
        this.effectMoney = effectMoney;
    }

    @Override
    public String toString() {
        return this.cardName;
    }
}
