/*
 * Holds two reply shapes in one class: the bank-card strings are private behind getters, while the
 * permit's lines are public WordsResultBean fields that CardScanActivity reads directly and that
 * stay null when a line is absent.
 */
package com.ralrobex.scanlibrary.bean;

import com.ralrobex.scanlibrary.bean.WordInfoBean.WordsResultBean;

/** Card reply: a bank card's fields, or an exit-entry permit's words. */
public class CardInfoBean {
    private String bank_name, bank_card_number, valid_date, holder_name;
    public WordsResultBean NameChn, NameEng, Sex, Birthday, CardNum, ValidDate;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_card_number() {
        return bank_card_number;
    }

    public String getValid_date() {
        return valid_date;
    }

    public String getHolder_name() {
        return holder_name;
    }
}
