package com.business.ui.activity;

/**
 * 钱包明细: the account's payment records (getAccountInfro type 2), the same screen as
 * WithdrawDetailActivity.
 */
public class PayDetailActivity extends WithdrawDetailActivity {
}
