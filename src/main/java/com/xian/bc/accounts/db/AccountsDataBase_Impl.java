package com.xian.bc.accounts.db;

/** The class Room's databaseBuilder looks up by name; everything lives in AccountsDataBase. */
public final class AccountsDataBase_Impl extends AccountsDataBase {
}
