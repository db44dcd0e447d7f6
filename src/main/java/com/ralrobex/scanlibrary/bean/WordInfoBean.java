/*
 * Text lines as a list of WordsResultBean; the nested type is also reused for single fields by
 * CardInfoBean and IDCardBean.
 */
package com.ralrobex.scanlibrary.bean;

import java.util.List;

/** Text recognition reply: the recognised lines. */
public class WordInfoBean {
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
