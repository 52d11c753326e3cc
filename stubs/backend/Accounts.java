/* Stand-in backend: the account operations of /main/oauth and /main/valcode, by "op" (see Backend). */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Accounts {

    static final String VALCODE_SEND_FAILED = "10101";
    static final String VALCODE_WRONG = "10102";
    static final String NOT_REGISTERED = "10201";
    static final String ACCOUNT_EXISTS = "10202";
    static final String PASSWORD_WRONG = "10401";

    private final Backend backend;
    /** The key of this request, from its sign header: encrypted fields are decrypted with it. */
    private final String key;

    Accounts(Backend backend, String key) {
        this.backend = backend;
        this.key = key;
    }

    JSONObject handle(JSONObject in) {
        String op = in.getString("op");
        String mobile = in.getString("mobile");
        synchronized (backend) {
            if ("send".equals(op)) {
                if (mobile == null || !mobile.matches("\\d{5,15}")) {
                    return Backend.error(VALCODE_SEND_FAILED, "invalid phone number");
                }
                backend.sentCodes.put(mobile, String.format("%06d", Backend.RANDOM.nextInt(1000000)));
                return Backend.ok();
            } else if ("check".equals(op)) {
                return codeMatches(mobile, in) ? Backend.ok() : Backend.error(VALCODE_WRONG, "wrong code");
            } else if ("enroll".equals(op)) {
                JSONObject reply = Backend.ok();
                String name = mobile != null ? mobile : in.getString("username");
                reply.put("enroll", backend.byMobile(name) == null ? 0 : 1);
                return reply;
            } else if ("regist".equals(op)) {
                if (backend.byMobile(mobile) != null) {
                    return Backend.error(ACCOUNT_EXISTS, "account exists");
                }
                if (!codeMatches(mobile, in)) {
                    return Backend.error(VALCODE_WRONG, "wrong code");
                }
                Account account = backend.newAccount();
                account.mobile = mobile;
                account.password = Crypto.decrypt(key, in.getString("password"));
                account.devid = in.getString("devid");
                backend.sentCodes.remove(mobile);
                return account.login();
            } else if ("login".equals(op)) {
                Account account = backend.byMobile(in.getString("username"));
                if (account == null) {
                    return Backend.error(NOT_REGISTERED, "account not registered");
                }
                if (!Crypto.decrypt(key, in.getString("password")).equals(account.password)) {
                    return Backend.error(PASSWORD_WRONG, "wrong password");
                }
                return account.login();
            } else if ("visitor".equals(op)) {
                Account account = null;
                for (Account a : backend.accounts.values()) {
                    if (a.tourist && a.devid.equals(in.getString("devid"))) {
                        account = a;
                    }
                }
                if (account == null) {
                    account = backend.newAccount();
                    account.tourist = true;
                    account.devid = in.getString("devid");
                }
                return account.login();
            } else if ("resetpwd".equals(op)) {
                Account account = backend.byMobile(mobile);
                if (account == null) {
                    return Backend.error(NOT_REGISTERED, "account not registered");
                }
                if (!codeMatches(mobile, in)) {
                    return Backend.error(VALCODE_WRONG, "wrong code");
                }
                account.password = Crypto.decrypt(key, in.getString("newpwd"));
                backend.sentCodes.remove(mobile);
                return Backend.ok();
            } else if ("open".equals(op)) {
                Account account = boundTo(in.getString("type"), in.getString("openid"));
                if (account == null) {
                    account = backend.newAccount();
                    account.devid = in.getString("devid");
                    account.binds.add(bind(in));
                }
                return account.login();
            }
            Account account = backend.accounts.get(in.getString("uid"));
            if (account == null) {
                return Backend.error(NOT_REGISTERED, "account not registered");
            }
            if ("editpwd".equals(op)) {
                if (!Crypto.decrypt(key, in.getString("password")).equals(account.password)) {
                    return Backend.error(PASSWORD_WRONG, "wrong password");
                }
                account.password = Crypto.decrypt(key, in.getString("newpwd"));
                return Backend.ok();
            } else if ("bind".equals(op)) {
                Account other = boundTo(in.getString("type"), in.getString("openid"));
                if (other != null && other != account) {
                    return Backend.error(ACCOUNT_EXISTS, "bound to another account");
                }
                unbind(account, in.getString("type"));
                account.binds.add(bind(in));
                return Backend.ok();
            } else if ("unbind".equals(op)) {
                unbind(account, in.getString("type"));
                return Backend.ok();
            } else if ("phone".equals(op)) {
                Account other = backend.byMobile(mobile);
                if (other != null && other != account) {
                    return Backend.error(ACCOUNT_EXISTS, "phone bound to another account");
                }
                if (!codeMatches(mobile, in)) {
                    return Backend.error(VALCODE_WRONG, "wrong code");
                }
                account.mobile = mobile;
                backend.sentCodes.remove(mobile);
                return Backend.ok();
            } else if ("info".equals(op)) {
                JSONObject reply = Backend.ok();
                JSONArray binds = new JSONArray();
                binds.addAll(account.binds);
                if (account.mobile != null) {
                    JSONObject phone = new JSONObject();
                    phone.put("type", "Phone");
                    phone.put("openid", account.mobile);
                    binds.add(phone);
                }
                reply.put("binds", binds);
                // the app shows the phone row from "mobile" and offers to set a password when "haspwd" is 0
                reply.put("mobile", account.mobile);
                reply.put("haspwd", account.password == null ? 0 : 1);
                return reply;
            }
            return Backend.error("10000", "unknown op " + op);
        }
    }

    private boolean codeMatches(String mobile, JSONObject in) {
        String code = backend.sentCodes.get(String.valueOf(mobile));
        return code != null && code.equals(in.getString("valcode"));
    }

    private Account boundTo(String type, String openid) {
        for (Account account : backend.accounts.values()) {
            for (Object bind : account.binds) {
                JSONObject b = (JSONObject) bind;
                if (b.getString("type").equals(type) && b.getString("openid").equals(openid)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static void unbind(Account account, String type) {
        for (Object bind : account.binds.toArray()) {
            if (((JSONObject) bind).getString("type").equals(type)) {
                account.binds.remove(bind);
            }
        }
    }

    /** The third-party fields the client sent, without the request's own fields. */
    private static JSONObject bind(JSONObject in) {
        JSONObject bind = (JSONObject) in.clone();
        for (String field : new String[] { "op", "token", "uid", "devid" }) {
            bind.remove(field);
        }
        return bind;
    }
}
