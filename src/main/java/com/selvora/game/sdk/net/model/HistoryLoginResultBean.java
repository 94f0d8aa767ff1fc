package com.selvora.game.sdk.net.model;

import java.util.List;

/**
 * 手机号绑定的账号列表，在data里
 */
public class HistoryLoginResultBean extends BaseResultBean<List<AccountInfo>> {
}
