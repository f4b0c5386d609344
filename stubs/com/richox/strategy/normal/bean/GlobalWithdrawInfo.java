package com.richox.strategy.normal.bean;

/** Stand-in for the RichOX SDK's payee details of a global withdrawal. */
public class GlobalWithdrawInfo {
    private String payeeAccount;
    private String walletChannel;
    private String payeeName;
    private String payRemark;

    public String getPayeeAccount() { return payeeAccount; }

    public String getWalletChannel() { return walletChannel; }

    public String getPayeeName() { return payeeName; }

    public String getPayRemark() { return payRemark; }

    public static class Builder {
        private final GlobalWithdrawInfo info = new GlobalWithdrawInfo();

        public Builder setPayeeAccount(String v) { info.payeeAccount = v; return this; }

        public Builder setWalletChannel(String v) { info.walletChannel = v; return this; }

        public Builder setPayeeName(String v) { info.payeeName = v; return this; }

        public Builder setPayRemark(String v) { info.payRemark = v; return this; }

        public GlobalWithdrawInfo build() { return info; }
    }
}
