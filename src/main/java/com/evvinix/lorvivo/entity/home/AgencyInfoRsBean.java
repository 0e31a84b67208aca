/*
 * Pairs a string S with a list of VBean entries, each holding an account string, an int dlId and a
 * dlName string, through plain getters and setters with no logic.
 */
package com.evvinix.lorvivo.entity.home;

import java.util.List;

public class AgencyInfoRsBean {
    private String S;
    private List<VBean> V;

    public String getS() {
        return S;
    }

    public void setS(String s) {
        this.S = s;
    }

    public List<VBean> getV() {
        return V;
    }

    public void setV(List<VBean> v) {
        this.V = v;
    }

    public static class VBean {
        private String account;
        /**
         * An int, so an entry whose dlId was never set reads 0 rather than null.
         */
        private int dlId;
        private String dlName;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getDlId() {
            return dlId;
        }

        public void setDlId(int dlId) {
            this.dlId = dlId;
        }

        public String getDlName() {
            return dlName;
        }

        public void setDlName(String dlName) {
            this.dlName = dlName;
        }
    }
}
