/*
 * Part of the stand-in for the app's own servers: the own-account server that UserDao calls
 * (MzwAccountController) under Paths.PATH_PREFIX_GENERAL. Users are kept in accounts/users.txt under
 * the data folder, one a line: userid, username, pwd, mail, sex, fromid, openid, icon, each
 * URL-encoded, tab-separated.
 * GET /mzw421/mzw_user_reg.php keeps a new user (username, pwd, mail, sex, avater; openid and
 * fromid for a QQ/Weibo user) and answers it. GET /mzw421/mzw_user_login.php answers the user
 * whose username and pwd match, or, with openid and fromid, the user registered with both.
 * Answers are encoded (Call.encodedXml): <user> with userid, username, mail, sex, icon; or <error>
 * with an errorcode: 1 no such user, 2 wrong password, 3 user name taken, 4 mail taken,
 * 5 user name or password missing.
 */
package standin.server;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountEndpoints extends Endpoints {

	public static final int NO_SUCH_USER = 1;
	public static final int WRONG_PASSWORD = 2;
	public static final int NAME_TAKEN = 3;
	public static final int MAIL_TAKEN = 4;
	public static final int MISSING = 5;

	private static final String[] FIELDS = { "userid", "username", "pwd", "mail", "sex", "fromid", "openid",
			"icon" };

	public AccountEndpoints() {
		on("/mzw421/mzw_user_reg.php", AccountEndpoints::register);
		on("/mzw421/mzw_user_login.php", AccountEndpoints::login);
	}

	private static synchronized void register(Call call) throws IOException {
		String name = value(call, "username");
		String pwd = value(call, "pwd");
		String mail = value(call, "mail");
		if (name.isEmpty() || (pwd.isEmpty() && value(call, "openid").isEmpty())) {
			error(call, MISSING);
			return;
		}
		List<Map<String, String>> users = users(call.dataDir());
		for (Map<String, String> u : users) {
			if (u.get("username").equalsIgnoreCase(name)) {
				error(call, NAME_TAKEN);
				return;
			}
			if (!mail.isEmpty() && u.get("mail").equalsIgnoreCase(mail)) {
				error(call, MAIL_TAKEN);
				return;
			}
		}
		Map<String, String> user = new LinkedHashMap<>();
		user.put("userid", String.valueOf(users.size() + 1));
		user.put("username", name);
		user.put("pwd", pwd);
		user.put("mail", mail);
		user.put("sex", value(call, "sex"));
		user.put("fromid", value(call, "fromid"));
		user.put("openid", value(call, "openid"));
		user.put("icon", value(call, "avater"));
		StringBuilder line = new StringBuilder();
		for (String f : FIELDS) {
			line.append(line.length() == 0 ? "" : "\t").append(URLEncoder.encode(user.get(f), "UTF-8"));
		}
		File file = file(call.dataDir());
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
		answer(call, user);
	}

	public static synchronized void login(Call call) throws IOException {
		String name = value(call, "username");
		String openId = value(call, "openid");
		String fromId = value(call, "fromid");
		boolean thirdParty = name.isEmpty() && !openId.isEmpty() && !fromId.isEmpty();
		for (Map<String, String> u : users(call.dataDir())) {
			if (thirdParty ? openId.equals(u.get("openid")) && fromId.equals(u.get("fromid"))
					: !name.isEmpty() && u.get("username").equalsIgnoreCase(name)) {
				if (!thirdParty && !u.get("pwd").equals(value(call, "pwd"))) {
					error(call, WRONG_PASSWORD);
				} else {
					answer(call, u);
				}
				return;
			}
		}
		error(call, NO_SUCH_USER);
	}

	private static String value(Call call, String name) {
		String v = call.param(name);
		return v == null ? "" : v.trim();
	}

	private static File file(File dataDir) {
		return new File(new File(dataDir, "accounts"), "users.txt");
	}

	private static List<Map<String, String>> users(File dataDir) throws IOException {
		List<Map<String, String>> users = new ArrayList<>();
		File file = file(dataDir);
		if (file.isFile()) {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (line.isEmpty()) {
					continue;
				}
				String[] cols = line.split("\t", -1);
				Map<String, String> user = new LinkedHashMap<>();
				for (int i = 0; i < FIELDS.length; i++) {
					user.put(FIELDS[i], URLDecoder.decode(cols[i], "UTF-8"));
				}
				users.add(user);
			}
		}
		return users;
	}

	private static void answer(Call call, Map<String, String> user) throws IOException {
		Map<String, Object> bean = new LinkedHashMap<>();
		for (String f : new String[] { "userid", "username", "mail", "sex", "icon" }) {
			if (!user.get(f).isEmpty()) {
				bean.put(f, user.get(f));
			}
		}
		call.encodedXml(Xml.bean("user", bean));
	}

	private static void error(Call call, int code) throws IOException {
		call.encodedXml(Xml.bean("error", Collections.singletonMap("errorcode", code)));
	}
}
