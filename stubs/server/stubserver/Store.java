// The stub server's state and its opers: data.json's collections held in memory as JSON records
// (keyed as the app's beans are), changed by the requests, and every answer computed from them in
// the shape its caller parses. Part of the backend stand-in (see StubServer).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Store keeps the whole backend state in one JsonObject, db, and changes it in place. Every
 * request enters through call(), which picks a handler by oper name. Handlers read request fields
 * with s(), d() and i(), and they reject bad requests by throwing Fail through need(). Because
 * call() is synchronized, handlers run one at a time on db, smsCodes and random.
 */
public class Store {
	final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/** The state, shaped as data.json. */
	public final JsonObject db;
	/**
	 * This is a ConcurrentHashMap, so it can be read and written without holding Store's monitor,
	 * unlike db and smsCodes.
	 */
	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	/** Last SMS code issued per phone. */
	final Map<String, String> smsCodes = new HashMap<>();
	/**
	 * The generator has no seed, so the codes differ on every run.
	 */
	private final Random random = new Random();

	/**
	 * The seed is kept as given, not copied. The caller's JsonObject is the live state, and every
	 * change a handler makes shows up in it.
	 */
	Store(JsonObject seed) {
		db = seed;
		// stamp() runs once, so every "@now" in the seed gets the same start time.
		stamp(db, now());
	}

	/** Replaces the seed value "@now" (messages of the current month) by the start time. */
	private static void stamp(JsonElement e, String now) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				JsonElement v = en.getValue();
				// Only a primitive that sits as an object member and equals "@now" is replaced. A
				// bare "@now" element of an array stays as it is, because the array branch
				// recurses and stamp() does nothing for primitives. setValue during iteration is
				// allowed because no key changes.
				if (v.isJsonPrimitive() && "@now".equals(v.getAsString())) {
					en.setValue(new JsonPrimitive(now));
				} else {
					stamp(v, now);
				}
			}
		} else if (e.isJsonArray()) {
			e.getAsJsonArray().forEach(x -> stamp(x, now));
		}
	}

	/**
	 * The result is null for an oper this switch does not know. A Fail becomes
	 * {"ok":false,"msg":...}. Any other RuntimeException, such as a ClassCastException from a
	 * malformed record, escapes to the caller.
	 */
	synchronized JsonElement call(String oper, JsonObject r) {
		try {
			// The prefix is checked before the switch. Any oper beginning with getsmcode, whatever
			// follows, issues a code read from phonenumber. sentMsg reaches the same method with
			// the key phone.
			if (oper.startsWith("getsmcode")) {
				return smsCode(r, "phonenumber");
			}
			return switch (oper) {
				case "customerlogin" -> login(r);
				case "logout" -> logout(r);
				// The version record travels as JSON text in msg, not in obj.
				case "get_ver" -> res(true, gson.toJson(db.get("version")));
				case "getcustomerinfo" -> userInfo(r);
				case "altercustomerinfo" -> alterUser(r);
				case "altercustomertouxiang" -> alterAvatar(r);
				// ok() and dt() wrap stored tables differently. ok() puts the table in obj as a
				// JSON string, while dt() adds msg "ok" and a raw dt array.
				case "getpifaad" -> ok(db.get("ads"));
				case "getproductfenlei" -> ok(db.get("categories"));
				case "getproductpinpailst" -> ok(db.get("brands"));
				case "GetKeyword" -> dt(db.get("hotWords"));
				case "get_city" -> dt(db.get("cities"));
				case "getproductddg" -> goodsPage(r, s(r, "fenlei"));
				case "getproductddg_fenlei" -> goodsPage(r, categoryByIndex(s(r, "fenlei")));
				// customerOrNull lets viewers who are not logged in see a product. isshoucang is
				// then false.
				case "getproductinfo" -> ok(goodOut(good(s(r, "guid_product")), customerOrNull(r)));
				case "getproductdanwei" -> units(r);
				case "getproductpingjialst" -> comments(r);
				case "GetProductBBS" -> bbs(r);
				case "SetPingLun" -> postBbs(r);
				case "shoucangproduct", "do_favorite" -> favourite(r);
				case "quxiaoshoucang" -> unfavourite(r);
				case "getcustomershoucang" -> favourites(r);
				case "addgouwuche" -> addCart(r);
				case "altergwcshuliang" -> alterCart(r);
				case "deletegouwuche" -> deleteCart(r);
				// cartOut calls good(). If a line's guid_product no longer names a goods record,
				// the whole listing becomes a Fail answer.
				case "getgouwuchelst" -> ok(arr(cartOf(customer(r)).stream().map(this::cartOut).toList()));
				case "getaddress" -> ok(arr(addressesOf(customer(r)).stream().map(this::addressOut).toList()));
				case "addaddress" -> addAddress(r);
				case "alteraddress" -> alterAddress(r);
				case "altermorenaddress" -> defaultAddress(r);
				case "deleteaddress" -> deleteAddress(r);
				case "getcustomerorder" -> orders(r);
				case "getorderdetails" -> ok(orderOut(order(s(r, "guid_lc"))));
				case "closeorder" -> closeOrder(r);
				case "getpifalcshuliangddg" -> orderCounts(r);
				case "getpeihuoyuaninfo" -> ok(staffOf(order(s(r, "guid_lc"))));
				case "Submitpingjia" -> submitComment(r);
				case "getpifastatuslstnew" -> orderTrack(r);
				case "get_bills_info" -> billInfo(r);
				case "get_bills_track" -> billTrack(r);
				case "get_buy_bills" -> buyBills(r);
				case "getcustomerlishicaigou" -> purchases(r);
				case "delete_buy_product" -> deletePurchase(r);
				case "sentMsg" -> smsCode(r, "phone");
				case "renGoukuan" -> pay(r);
				case "getAccountInfro" -> account(r);
				case "tixian" -> withdraw(r);
				case "getcustomerqiantiao" -> ious(r);
				case "getqiantiaomx" -> ok(iouOut(iou(s(r, "guid_qiantiao"))));
				case "getqiantiaoguiji" -> ok(list(iou(s(r, "guid_qiantiao")), "track"));
				case "getqiantiaozhifu" -> iouPayments(r);
				case "savezhifuno" -> payBatch(r);
				case "Applylowprice" -> apply(r);
				case "getproductshenqingdijia_ddg" -> applications(r);
				case "getdijiashenqingstatus" -> ok(list(application(s(r, "guid_shenqingdijia")), "track"));
				case "getshenqingdijiaxingqing" -> ok(applicationOut(application(s(r, "guid_shenqingdijia")), 1));
				case "getusertuisong" -> messages(r);
				case "getpifaservice" -> services(r);
				case "getpifaservicelist" -> ok(list(service(s(r, "guid_service")), "messages"));
				case "addfankuizhuti" -> addService(r);
				case "sendmsgfankui" -> sendChat(r);
				case "get_blq_list" -> feed(r);
				case "blq_zancai" -> vote(r);
				case "delete_blq" -> deletePost(r);
				case "app_psh_listget" -> pshQuotes(r);
				case "renGou" -> joinPsh(r);
				case "linshou_Status" -> pshOrders(r);
				case "get_company_center" -> companyCenter(r);
				case "get_company_product" -> companyGoods(r);
				// Unknown opers are passed back as null for the caller to handle.
				default -> null;
			};
		} catch (Fail f) {
			// The need() message becomes msg, with ok false.
			return res(false, f.getMessage());
		}
	}

	// ---- answers

	static JsonObject res(boolean ok, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("ok", ok);
		o.addProperty("msg", msg);
		return o;
	}

	/** ok with obj as a string holding JSON, as ResponseBaseVO.getObj() is parsed again. */
	private JsonObject ok(Object obj) {
		JsonObject o = res(true, "");
		// gson.toJson of a JsonElement gives its JSON text, and that text is stored as a string
		// property. The outer answer therefore escapes it once more. For example, ok(array) gives
		// "obj":"[{...}]".
		o.addProperty("obj", gson.toJson(obj));
		return o;
	}

	/** The msg "ok" plus a dt list, for the VOs that check msg (hot words, cities). */
	private static JsonObject dt(JsonElement list) {
		// These answers carry no ok field, only msg "ok" and dt.
		JsonObject o = new JsonObject();
		o.addProperty("msg", "ok");
		o.add("dt", list);
		return o;
	}

	/**
	 * The super call disables suppression and the writable stack trace. A Fail is cheap to throw,
	 * and it serves only to carry a rejection message back to call().
	 */
	private static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String msg) {
			super(msg, null, false, false);
		}
	}

	private static void need(boolean ok, String msg) {
		if (!ok) {
			throw new Fail(msg);
		}
	}

	// ---- JSON and value helpers

	static String s(JsonObject o, String k) {
		// The result is "" for a null object, a missing key or a JSON null. Numbers and booleans
		// come back as text, so a stored boolean true reads "true". Objects and arrays come back
		// as their JSON text.
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull()) {
			return "";
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static double d(String v) {
		try {
			// Anything unparsable, "" included, gives NaN. Every comparison with NaN is false, so
			// checks like need(n > 0) reject it.
			return Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return Double.NaN;
		}
	}

	private static int i(JsonObject o, String k, int def) {
		double v = d(s(o, k));
		// Unparsable values and values below 1 give def. Fractions are truncated. "0" gives def,
		// and "2.7" gives 2.
		return Double.isNaN(v) || v < 1 ? def : (int) v;
	}

	private static String money(double v) {
		// Locale.ROOT keeps the decimal point a dot. The formatter rounds half-up, so 3.456 gives
		// "3.46".
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** A number without a needless ".0": 12.0 gives "12". */
	private static String num(double v) {
		// Whole values print without a fraction and other values print as Java does: 2.5 gives
		// "2.5". NaN fails the equality test and prints "NaN".
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	private static String now() {
		// The fixed-width pattern makes string order match time order. newestFirst() relies on
		// this.
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String newId(String prefix) {
		// The id is the prefix plus the first 8 characters of a random UUID, for example "gwc-"
		// followed by 8 hex digits.
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}

	/** A list of ids as the app sends it: "'a','b'" or "a,b". */
	private static List<String> ids(String list) {
		// Quotes are stripped anywhere in a token and empty tokens are dropped. "'a', 'b',," gives
		// [a, b], and "" gives an empty list.
		List<String> out = new ArrayList<>();
		for (String p : list.split(",")) {
			String t = p.replace("'", "").trim();
			if (!t.isEmpty()) {
				out.add(t);
			}
		}
		return out;
	}

	private JsonArray table(String name) {
		// A collection missing from data.json is created empty on first use. Later lookups and
		// adds then work on it, and it becomes part of db.
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	private List<JsonObject> all(String name) {
		// The returned list is new, so sorting or paging it leaves db's order alone. The records
		// in it are the live ones, though, so changing them changes the state.
		return StreamSupport.stream(table(name).spliterator(), false).map(JsonElement::getAsJsonObject)
				.collect(Collectors.toList());
	}

	private List<JsonObject> where(String name, String key, String value) {
		// Values are compared as strings through s(). A missing key therefore matches only an
		// empty value.
		return all(name).stream().filter(o -> s(o, key).equals(value)).collect(Collectors.toList());
	}

	private JsonObject find(String name, String key, String value) {
		// An empty value gives null at once. A request that lacks an id never matches a record
		// whose key is also missing or empty. Only the first match in table order is returned.
		return value.isEmpty() ? null : all(name).stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
	}

	private void removeIf(String name, Predicate<JsonObject> p) {
		// This removes from the live JsonArray through its iterator. Callers pass identity tests
		// (x == record) to remove exactly the record they looked up.
		for (Iterator<JsonElement> it = table(name).iterator(); it.hasNext();) {
			if (p.test(it.next().getAsJsonObject())) {
				it.remove();
			}
		}
	}

	private static JsonArray arr(List<? extends JsonElement> list) {
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return a;
	}

	private static JsonArray list(JsonObject o, String key) {
		// The key is created, or replaced if it is not an array, by an empty array stored on o.
		// Reading through list() can therefore add a field to a stored record or to the request.
		if (!o.has(key) || !o.get(key).isJsonArray()) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	private static boolean contains(JsonArray a, String value) {
		for (JsonElement e : a) {
			// Each element must be a primitive, because getAsString throws on objects and arrays.
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** Page index counts from 1. */
	private static <T> List<T> page(List<T> all, int index, int size) {
		// Here is an example with 23 items and size 10. Index 3 gives from 20 and to 23, which is
		// the last 3 items. Index 5 gives from min(23, 40) = 23, which is an empty page.
		int from = Math.min(all.size(), (index - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private static Comparator<JsonObject> newestFirst(String key) {
		// Values are compared as strings in descending order. A record without the key reads ""
		// and sorts last. List.sort is stable, so ties keep table order.
		return Comparator.comparing((JsonObject o) -> s(o, key)).reversed();
	}

	// ---- customers, login, profile

	private JsonObject customerOrNull(JsonObject r) {
		// guid_customer wins over guid_user. If both are empty, find() returns null.
		String id = s(r, "guid_customer").isEmpty() ? s(r, "guid_user") : s(r, "guid_customer");
		return find("customers", "guid_customer", id);
	}

	private JsonObject customer(JsonObject r) {
		JsonObject c = customerOrNull(r);
		need(c != null, "请先登录");
		return c;
	}

	private JsonElement smsCode(JsonObject r, String key) {
		String phone = s(r, key);
		// Only phones of registered customers get a code.
		need(!phone.isEmpty(), "请输入手机号");
		need(find("customers", "phonenumber", phone) != null, "该手机号未注册");
		// The code is six digits with leading zeros, so 4821 gives "004821". It is printed to
		// standard output because nothing else sends it.
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		return res(true, "验证码已发送");
	}

	private JsonElement login(JsonObject r) {
		String phone = s(r, "phonenumber");
		JsonObject c = find("customers", "phonenumber", phone);
		need(c != null, "该手机号未注册");
		// The code is compared only with the last one issued for this phone.
		need(smsCodes.containsKey(phone), "请先获取验证码");
		need(smsCodes.get(phone).equals(s(r, "checkcode")), "验证码错误");
		// login stores jid on the customer. message() later copies it into each message it
		// creates.
		c.addProperty("jid", s(r, "jid"));
		c.addProperty("online", true);
		JsonObject o = res(true, "登录成功");
		for (String k : new String[] {"nickname", "phonenumber", "dianming", "xingming", "rolename"}) {
			o.addProperty(k, s(c, k));
		}
		o.addProperty("guid_user", s(c, "guid_customer"));
		o.addProperty("shop_name", s(c, "dianming"));
		List<JsonObject> cart = cartOf(c);
		o.addProperty("gouwuche", String.valueOf(cart.size()));
		o.addProperty("gouwuche_money", money(cart.stream().mapToDouble(this::lineTotal).sum()));
		o.addProperty("quanxianjson", "");
		return ok(o);
	}

	private JsonElement logout(JsonObject r) {
		// The customer is found by the phone in mt. An unknown phone still gets a success answer.
		JsonObject c = find("customers", "phonenumber", s(r, "mt"));
		if (c != null) {
			c.addProperty("online", false);
		}
		return res(true, "退出成功");
	}

	private JsonElement userInfo(JsonObject r) {
		JsonObject c = customer(r);
		JsonObject o = new JsonObject();
		for (String k : new String[] {"guid_customer", "membername", "nickname", "sex", "mulu", "filename", "phonenumber", "dianming"}) {
			o.addProperty(k, s(c, k));
		}
		return ok(o);
	}

	/** Empty values leave the field as it is (each screen sends the other field empty when unknown). */
	private JsonElement alterUser(JsonObject r) {
		JsonObject c = customer(r);
		String nick = s(r, "nickname").trim(), sex = s(r, "sex").trim();
		// At least one of the two fields must be non-empty. The first message is used for both
		// cases.
		need(!nick.isEmpty() || !sex.isEmpty(), "昵称不能为空");
		if (!nick.isEmpty()) {
			c.addProperty("nickname", nick);
		}
		if (!sex.isEmpty()) {
			c.addProperty("sex", sex);
		}
		return res(true, "修改成功");
	}

	private JsonElement alterAvatar(JsonObject r) {
		JsonObject c = customer(r);
		// Both parts of the picture path must be present. The record is untouched otherwise.
		need(!s(r, "mulu").isEmpty() && !s(r, "filename").isEmpty(), "请上传头像");
		c.addProperty("mulu", s(r, "mulu"));
		c.addProperty("filename", s(r, "filename"));
		return res(true, "修改成功");
	}

	// ---- goods, categories, comments

	private JsonObject good(String id) {
		JsonObject g = find("goods", "guid_product", id);
		need(g != null, "商品不存在");
		return g;
	}

	private static double stock(JsonObject g) {
		// A kucun that does not parse counts as 0. The goods then show as 缺货, and addCart()
		// refuses them.
		double k = d(s(g, "kucun"));
		return Double.isNaN(k) ? 0 : k;
	}

	/** A goods record as GoodBean/GoodDetailBean read it, with the values that follow from state. */
	private JsonObject goodOut(JsonObject g, JsonObject c) {
		// The deep copy keeps the derived fields out of db. name, price, danwei and Danwei repeat
		// stored values under other keys. list(c, "favourites") may add an empty favourites array
		// to the customer record.
		JsonObject o = g.deepCopy();
		o.addProperty("product_status", stock(g) > 0 ? "正常" : "缺货");
		o.addProperty("name", s(g, "pinming"));
		o.addProperty("price", s(g, "xiaoshoujia"));
		o.addProperty("danwei", s(g, "changyongdanwei"));
		o.addProperty("Danwei", s(g, "changyongdanwei"));
		o.addProperty("XiangLiang", s(g, "xiangliang"));
		o.addProperty("isshoucang", c != null && contains(list(c, "favourites"), s(g, "guid_product")));
		return o;
	}

	private static boolean matches(JsonObject g, String keyword) {
		String k = keyword.trim().toLowerCase(Locale.ROOT);
		// The search is a case-insensitive substring test over pinming, fubiaoti and guige joined
		// by spaces. An empty keyword matches every record.
		return k.isEmpty() || (s(g, "pinming") + " " + s(g, "fubiaoti") + " " + s(g, "guige")).toLowerCase(Locale.ROOT).contains(k);
	}

	/**
	 * Sorts: 新货上架 newest listing first, 热销排名 by sales, 爆款推荐 by this month's sales; the
	 * sort bar's ids (OrderTitleView: 0 综合, 1 销量, 2 新品) as sent by search and categories.
	 */
	private static List<JsonObject> sorted(List<JsonObject> goods, String orderby) {
		// The sort is in place and the same list is returned. An unknown orderby keeps table
		// order. A sales value that does not parse is NaN, which Double.compare ranks above every
		// number, so such goods come first in these descending orders.
		Comparator<JsonObject> c = switch (orderby) {
			case "新货上架", "2" -> newestFirst("shangjiashijian");
			case "热销排名", "1" -> Comparator.comparingDouble((JsonObject g) -> d(s(g, "xiaoliang"))).reversed();
			case "爆款推荐" -> Comparator.comparingDouble((JsonObject g) -> d(s(g, "yuexiaoliang"))).reversed();
			default -> null;
		};
		if (c != null) {
			goods.sort(c);
		}
		return goods;
	}

	/** CategoryFenleiFragment sends the position in its fixed list: 0 is all, i is data.json's category i. */
	private String categoryByIndex(String fenlei) {
		double idx = d(fenlei);
		if (Double.isNaN(idx)) {
			// A fenlei that is not numeric passes through as a category name.
			return fenlei;
		}
		JsonArray cats = table("categories");
		if (idx < 1) {
			return "";
		}
		// "0" or a negative value gives "", which means all goods. A value of 1 up to the table
		// size names that category; "2" gives categories[1] and "1.7" truncates to categories[0].
		// A larger value gives "-", which matches no goods unless a category is named "-".
		return idx <= cats.size() ? s(cats.get((int) idx - 1).getAsJsonObject(), "fenlei") : "-";
	}

	private JsonElement goodsPage(JsonObject r, String fenlei) {
		JsonObject c = customerOrNull(r);
		// Only the exact text "true" turns on the in-stock filter.
		boolean youhuo = "true".equals(s(r, "youhuo"));
		List<JsonObject> hits = all("goods").stream()
				.filter(g -> fenlei.isEmpty() || fenlei.equals(s(g, "fenlei")))
				.filter(g -> matches(g, s(r, "keywords")))
				.filter(g -> !youhuo || stock(g) > 0)
				.collect(Collectors.toList());
		sorted(hits, s(r, "orderby"));
		int size = i(r, "pageSize", 10);
		JsonObject o = new JsonObject();
		// The page count is rounded up. 23 hits at size 10 gives (23 + 9) / 10 = 3, and no hits
		// gives 0.
		o.addProperty("yeshu", String.valueOf((hits.size() + size - 1) / size));
		o.addProperty("gouwucheshuliang", String.valueOf(c == null ? 0 : cartOf(c).size()));
		o.add("productddg", arr(page(hits, i(r, "pageIndex", 1), size).stream().map(g -> goodOut(g, c)).toList()));
		return ok(o);
	}

	private JsonElement units(JsonObject r) {
		JsonObject g = good(s(r, "guid_product"));
		JsonObject o = new JsonObject();
		for (String k : new String[] {"guid_product", "jibendanwei", "zheheliang", "changyongdanwei", "xiaoshoujia"}) {
			o.addProperty(k, s(g, k));
		}
		o.addProperty("unit_sale", true);
		// list() creates an empty productdanweilst on the goods record if it has none.
		o.add("pifa_danweilst", list(g, "productdanweilst").deepCopy());
		return ok(o);
	}

	private JsonElement comments(JsonObject r) {
		// Comments are stored and looked up under the key guid_prodcut, as submitComment() writes
		// it. Both sides must use the same spelling.
		List<JsonObject> hits = where("comments", "guid_prodcut", s(r, "guid_product"));
		hits.sort(newestFirst("createtime"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject cm : page(hits, i(r, "pageIndex", 1), i(r, "pageSize", 10))) {
			JsonObject o = cm.deepCopy();
			// Every row carries the total comment count of the product, not the page size.
			o.addProperty("pinglunshuliang", String.valueOf(hits.size()));
			out.add(o);
		}
		return ok(arr(out));
	}

	/** The discussion of a product: a bare JSON list of MessageBean, as GoodDetailActivity parses it. */
	private JsonElement bbs(JsonObject r) {
		// The list is returned bare, with no ok or msg wrapper.
		return arr(where("bbs", "guid_product", s(r, "guid_product")));
	}

	private JsonElement postBbs(JsonObject r) {
		// This call only checks that the product exists, and the record it returns is not used.
		good(s(r, "guid_product"));
		need(!s(r, "body").trim().isEmpty(), "评论内容不能为空");
		JsonObject c = customerOrNull(r);
		JsonObject m = new JsonObject();
		m.addProperty("guid", newId("bbs"));
		m.addProperty("guid_product", s(r, "guid_product"));
		// Guests may post too. The poster is then the request's guid_user, with nickname 游客.
		m.addProperty("guid_user", c == null ? s(r, "guid_user") : s(c, "guid_customer"));
		m.addProperty("nickname", c == null ? "游客" : s(c, "nickname"));
		m.addProperty("pinglun", s(r, "body").trim());
		m.addProperty("dianzan", false);
		m.addProperty("createtime", now());
		table("bbs").add(m);
		return res(true, "发表成功");
	}

	// ---- favourites

	private JsonElement favourite(JsonObject r) {
		JsonObject c = customer(r);
		// The id is read back from the stored goods record, so only an existing product can be
		// added.
		String id = s(good(s(r, "guid_product")), "guid_product");
		JsonArray fav = list(c, "favourites");
		// An id that is already there changes nothing. A new id is placed first by building a new
		// array, so favourites() lists the newest first.
		if (!contains(fav, id)) {
			JsonArray next = new JsonArray();
			next.add(id);
			next.addAll(fav);
			c.add("favourites", next);
		}
		return res(true, "收藏成功");
	}

	private JsonElement unfavourite(JsonObject r) {
		JsonObject c = customer(r);
		List<String> gone = ids(s(r, "guid_productlst"));
		need(!gone.isEmpty(), "请选择要取消收藏的商品");
		for (Iterator<JsonElement> it = list(c, "favourites").iterator(); it.hasNext();) {
			// Ids that are not among the favourites are ignored without an error.
			if (gone.contains(it.next().getAsString())) {
				it.remove();
			}
		}
		return res(true, "取消收藏成功");
	}

	private JsonElement favourites(JsonObject r) {
		JsonObject c = customer(r);
		List<JsonObject> goods = new ArrayList<>();
		for (JsonElement id : list(c, "favourites")) {
			JsonObject g = find("goods", "guid_product", id.getAsString());
			// Favourites whose goods no longer exist are skipped before paging, so page sizes stay
			// full.
			if (g != null) {
				goods.add(goodOut(g, c));
			}
		}
		return ok(arr(page(goods, i(r, "pageIndex", 1), i(r, "pageSize", 10))));
	}

	// ---- cart

	private List<JsonObject> cartOf(JsonObject c) {
		return where("cart", "guid_customer", s(c, "guid_customer"));
	}

	private double lineTotal(JsonObject line) {
		// The result is NaN if either value does not parse, and a NaN spreads through every sum
		// that includes it.
		return d(s(line, "danjia")) * d(s(line, "shuliang"));
	}

	/** Price of one unit that holds zheheliang base units: xiaoshoujia is per goods zheheliang. */
	private static double unitPrice(JsonObject g, double zheheliang) {
		// Here is an example. With xiaoshoujia 60 for a goods zheheliang of 12, a unit of 6 base
		// units costs 60 × 6 / 12 = 30.
		return d(s(g, "xiaoshoujia")) * zheheliang / d(s(g, "zheheliang"));
	}

	private JsonObject cartOut(JsonObject line) {
		JsonObject g = good(s(line, "guid_product"));
		JsonObject o = line.deepCopy();
		o.addProperty("pinming", s(g, "pinming"));
		o.addProperty("product_name", s(g, "pinming"));
		o.addProperty("guige", s(g, "guige"));
		o.addProperty("xiangliang", s(g, "xiangliang"));
		o.addProperty("kucun", s(g, "kucun"));
		o.addProperty("price", s(line, "danjia"));
		o.addProperty("number", s(line, "shuliang"));
		o.addProperty("product_status", stock(g) > 0 ? "正常" : "缺货");
		JsonArray pics = list(g, "productpiclst");
		o.add("productpiclst", pics.deepCopy());
		// "-" stands in for the picture path when the product has no pictures.
		o.addProperty("mulu", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "mulu") : "-");
		o.addProperty("filename", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "filename") : "-");
		return o;
	}

	private JsonElement addCart(JsonObject r) {
		JsonObject c = customer(r);
		JsonObject g = good(s(r, "guid_product"));
		double n = d(s(r, "shuliang"));
		need(n > 0, "请输入购买数量");
		double z = d(s(r, "zheheliang"));
		// A missing or non-positive zheheliang counts as one base unit per unit.
		if (Double.isNaN(z) || z <= 0) {
			z = 1;
		}
		String unit = s(r, "danweimingcheng");
		// Lines are merged by product and unit name. A merged line keeps its own zheheliang and
		// danjia even if the request sends other values.
		JsonObject line = cartOf(c).stream()
				.filter(l -> s(l, "guid_product").equals(s(g, "guid_product")) && s(l, "danweimingcheng").equals(unit))
				.findFirst().orElse(null);
		double total = n + (line == null ? 0 : d(s(line, "shuliang")));
		// Stock is checked in base units against the merged total. With stock 100, z 12 and 3
		// already in the cart, adding 5 gives 8 × 12 = 96, which is allowed. Adding 6 gives 108,
		// which is refused.
		need(total * z <= stock(g), "库存不足");
		if (line == null) {
			line = new JsonObject();
			line.addProperty("guid_gouwuche", newId("gwc"));
			line.addProperty("guid_customer", s(c, "guid_customer"));
			line.addProperty("guid_product", s(g, "guid_product"));
			line.addProperty("danweimingcheng", unit);
			line.addProperty("zheheliang", num(z));
			// The price is fixed when the line is created and is not recomputed later.
			line.addProperty("danjia", money(unitPrice(g, z)));
			line.addProperty("laiyuan", s(r, "laiyuan"));
			table("cart").add(line);
		}
		line.addProperty("shuliang", num(total));
		// msg carries the number of cart lines, not a message text.
		return res(true, String.valueOf(cartOf(c).size()));
	}

	private JsonObject cartLine(JsonObject r) {
		// The line is found by its own id only. The request's customer is not involved.
		JsonObject line = find("cart", "guid_gouwuche", s(r, "guid_gouwuche"));
		need(line != null, "购物车中没有该商品");
		return line;
	}

	private JsonElement alterCart(JsonObject r) {
		JsonObject line = cartLine(r);
		double n = d(s(r, "shuliang"));
		// The new count replaces the old one; it is not added to it. It is checked against stock
		// in base units, like addCart.
		need(n > 0, "数量必须大于0");
		need(n * d(s(line, "zheheliang")) <= stock(good(s(line, "guid_product"))), "库存不足");
		line.addProperty("shuliang", num(n));
		return res(true, "修改成功");
	}

	private JsonElement deleteCart(JsonObject r) {
		JsonObject line = cartLine(r);
		removeIf("cart", l -> l == line);
		return res(true, "删除成功");
	}

	// ---- addresses

	private List<JsonObject> addressesOf(JsonObject c) {
		return where("addresses", "guid_customer", s(c, "guid_customer"));
	}

	private JsonObject addressOut(JsonObject a) {
		// The copy adds guid_address as another name for guid_app_address. moren becomes a boolean
		// read from morendizhi.
		JsonObject o = a.deepCopy();
		o.addProperty("guid_address", s(a, "guid_app_address"));
		o.addProperty("moren", "true".equals(s(a, "morendizhi")));
		JsonObject freight = db.getAsJsonObject("freight");
		// The freight is looked up in the freight object under the address's province. If the
		// province is not a key, the "*" entry is used.
		o.addProperty("xiangyunfei", s(freight, freight.has(s(a, "shenfen")) ? s(a, "shenfen") : "*"));
		return o;
	}

	/** The form's fields; the add request names the province shengfen, the edit request shenfen. */
	private static void fillAddress(JsonObject a, JsonObject r, String provinceKey) {
		// All six fields are checked before any is written, so a rejected edit leaves the address
		// as it was.
		String[][] fields = {{"shouhuoren", "收货人"}, {"lianxidianhua", "联系电话"}, {provinceKey, "省份"}, {"city", "城市"},
				{"quyu", "区域"}, {"xiangxidizhi", "详细地址"}};
		for (String[] f : fields) {
			need(!s(r, f[0]).trim().isEmpty(), f[1] + "不能为空");
		}
		for (String[] f : fields) {
			// The province is stored as shenfen whichever request key carried it.
			a.addProperty(f[0].equals(provinceKey) ? "shenfen" : f[0], s(r, f[0]).trim());
		}
		a.addProperty("daleidizhi", s(r, "daleidizhi"));
		for (String k : new String[] {"baidux", "baiduy"}) {
			double v = d(s(r, k));
			// Coordinates that do not parse are stored as 0.
			a.addProperty(k, Double.isNaN(v) ? 0 : v);
		}
	}

	private JsonElement addAddress(JsonObject r) {
		JsonObject c = customer(r);
		JsonObject a = new JsonObject();
		fillAddress(a, r, "shengfen");
		a.addProperty("guid_app_address", newId("addr"));
		a.addProperty("guid_customer", s(c, "guid_customer"));
		// A customer's first address becomes the default.
		a.addProperty("morendizhi", addressesOf(c).isEmpty());
		a.addProperty("createtime", now());
		table("addresses").add(a);
		return ok(addressOut(a));
	}

	private JsonObject address(JsonObject r) {
		// Either id key is accepted, and guid_address wins when both are sent.
		String id = s(r, "guid_address").isEmpty() ? s(r, "guid_app_address") : s(r, "guid_address");
		JsonObject a = find("addresses", "guid_app_address", id);
		need(a != null, "地址不存在");
		return a;
	}

	private JsonElement alterAddress(JsonObject r) {
		// An edit request names the province shenfen, unlike the add request.
		fillAddress(address(r), r, "shenfen");
		return res(true, "修改成功");
	}

	private JsonElement defaultAddress(JsonObject r) {
		JsonObject a = address(r);
		// Only the chosen address ends up with morendizhi true among that customer's addresses.
		for (JsonObject other : where("addresses", "guid_customer", s(a, "guid_customer"))) {
			other.addProperty("morendizhi", other == a);
		}
		return res(true, "设置成功");
	}

	private JsonElement deleteAddress(JsonObject r) {
		JsonObject a = address(r);
		removeIf("addresses", x -> x == a);
		List<JsonObject> rest = where("addresses", "guid_customer", s(a, "guid_customer"));
		// If the deleted address was the default, the first remaining address in table order takes
		// over.
		if ("true".equals(s(a, "morendizhi")) && !rest.isEmpty()) {
			rest.get(0).addProperty("morendizhi", true);
		}
		return res(true, "删除成功");
	}

	// ---- orders

	private JsonObject order(String id) {
		JsonObject o = find("orders", "guid_lc", id);
		need(o != null, "订单不存在");
		return o;
	}

	private double orderTotal(JsonObject o) {
		// The total is the sum of the item line totals plus yunfei. For example, 2 × 30 + 1 × 12.5
		// with yunfei "8" gives 80.5. A yunfei that does not parse counts as 0.
		double sum = 0;
		for (JsonElement it : list(o, "items")) {
			sum += lineTotal(it.getAsJsonObject());
		}
		double yunfei = d(s(o, "yunfei"));
		return sum + (Double.isNaN(yunfei) ? 0 : yunfei);
	}

	private JsonObject lastTrack(JsonObject o) {
		JsonArray t = list(o, "track");
		// Without track entries this returns an empty object, so s() on it gives "".
		return t.size() == 0 ? new JsonObject() : t.get(t.size() - 1).getAsJsonObject();
	}

	private void track(JsonObject o, String text) {
		JsonObject t = new JsonObject();
		t.addProperty("createtime", now());
		t.addProperty("zhuangtaishuoming", text);
		// Each entry records the order's status at the time of the call. Callers set
		// dingdanzhuangtai first, so the entry shows the new state.
		t.addProperty("danjuzhuangtai", s(o, "dingdanzhuangtai"));
		list(o, "track").add(t);
	}

	/** An order as OrdeManagerBean reads it. */
	private JsonObject orderOut(JsonObject o) {
		// The answer is built fresh, not copied. dianming and shuojihaoma come from the order's
		// customer, and both are "" if that customer is gone.
		JsonObject c = find("customers", "guid_customer", s(o, "guid_customer"));
		JsonObject out = new JsonObject();
		for (String k : new String[] {"guid_lc", "createtime", "danjuleixing", "dingdanzhuangtai", "zhifufangshi", "guid_shoukuan",
				"songhuofangshi", "songhuoshijian", "shengfen", "chengshi", "quyu", "dizhi", "guanbiyuanyin", "dingdanpingjia"}) {
			out.addProperty(k, s(o, k));
		}
		out.addProperty("yunfei", money(Double.isNaN(d(s(o, "yunfei"))) ? 0 : d(s(o, "yunfei"))));
		out.addProperty("danjujine", money(orderTotal(o)));
		out.addProperty("dingdanxingji", Double.isNaN(d(s(o, "dingdanxingji"))) ? 0 : d(s(o, "dingdanxingji")));
		out.addProperty("dianming", s(c, "dianming"));
		out.addProperty("shuojihaoma", s(c, "phonenumber"));
		out.addProperty("guijishuoming", s(lastTrack(o), "zhuangtaishuoming"));
		out.addProperty("guijishijian", s(lastTrack(o), "createtime"));
		JsonArray goods = new JsonArray();
		for (JsonElement e : list(o, "items")) {
			JsonObject it = e.getAsJsonObject();
			// good() throws if an item's product was removed, which fails the whole answer.
			JsonObject g = good(s(it, "guid_product"));
			JsonObject x = new JsonObject();
			x.addProperty("guid_lc", s(o, "guid_lc"));
			x.addProperty("guid_product", s(g, "guid_product"));
			x.addProperty("pinming", s(g, "pinming"));
			x.addProperty("guige", s(g, "guige"));
			x.addProperty("danwei", s(it, "danweimingcheng"));
			x.addProperty("shuliang", s(it, "shuliang"));
			x.addProperty("danjia", s(it, "danjia"));
			x.addProperty("pingjia", "");
			x.add("productpiclst", list(g, "productpiclst").deepCopy());
			goods.add(x);
		}
		out.add("pifa_lc_list_ddg", goods);
		return out;
	}

	private List<JsonObject> ordersOf(JsonObject c) {
		List<JsonObject> l = where("orders", "guid_customer", s(c, "guid_customer"));
		// The returned list is sorted newest first, and orders(), orderCounts(), buyBills() and
		// purchased() all rely on that order.
		l.sort(newestFirst("createtime"));
		return l;
	}

	/** OrderManagerActivity's index: 0 all, 1 待付款, 2 待收货, 3 待评价, 4 退换货. */
	private static final String[] ORDER_STATES = {"", "待付款", "待收货", "待评价", "退换货"};

	private JsonElement orders(JsonObject r) {
		// The status is clamped to 0 to 4 after truncation. "7" gives 4, "2.5" gives 2, and
		// anything unparsable gives 0.
		int st = (int) Math.max(0, Math.min(4, Double.isNaN(d(s(r, "status"))) ? 0 : d(s(r, "status"))));
		List<JsonObject> l = ordersOf(customer(r)).stream()
				.filter(o -> st == 0 || ORDER_STATES[st].equals(s(o, "dingdanzhuangtai"))).collect(Collectors.toList());
		return ok(arr(page(l, i(r, "pageIndex", 1), i(r, "pageSize", 10)).stream().map(this::orderOut).toList()));
	}

	private JsonElement orderCounts(JsonObject r) {
		List<JsonObject> l = ordersOf(customer(r));
		String[] keys = {"quanbudingdanshuliang", "daifukuanshuliang", "daishouhuoshuliang", "daipingjiashuliang", "daituihuoshuliang"};
		JsonObject o = new JsonObject();
		for (int k = 0; k < keys.length; k++) {
			int st = k;
			// Index 0 counts every order. Each other key counts the orders whose status equals
			// ORDER_STATES at the same index.
			o.addProperty(keys[k], String.valueOf(l.stream().filter(x -> st == 0 || ORDER_STATES[st].equals(s(x, "dingdanzhuangtai"))).count()));
		}
		return ok(o);
	}

	/**
	 * sign 1 takes the base units, shuliang × zheheliang, out of kucun and adds them to xiaoliang
	 * and yuexiaoliang. sign -1 reverses this. For example, 3 units of 12 move 36.
	 */
	private void moveStock(JsonObject order, int sign) {
		for (JsonElement e : list(order, "items")) {
			JsonObject it = e.getAsJsonObject();
			JsonObject g = good(s(it, "guid_product"));
			double base = d(s(it, "shuliang")) * d(s(it, "zheheliang"));
			g.addProperty("kucun", num(stock(g) - sign * base));
			for (String k : new String[] {"xiaoliang", "yuexiaoliang"}) {
				double v = d(s(g, k));
				g.addProperty(k, num((Double.isNaN(v) ? 0 : v) + sign * base));
			}
		}
	}

	private JsonElement closeOrder(JsonObject r) {
		JsonObject o = order(s(r, "guid_lc"));
		// Only unpaid orders can be closed. Their stock goes back, because orderFromCart() already
		// took it.
		need("待付款".equals(s(o, "dingdanzhuangtai")), "该订单不能关闭");
		o.addProperty("dingdanzhuangtai", "已关闭");
		o.addProperty("guanbiyuanyin", s(r, "guanbiyuanyin"));
		track(o, "订单已关闭：" + s(r, "guanbiyuanyin"));
		moveStock(o, -1);
		return res(true, "关闭成功");
	}

	private JsonObject staffOf(JsonObject o) {
		JsonObject st = find("staff", "guid_staff", s(o, "guid_staff"));
		// If the order names no known staff, the first staff record is used.
		return st != null ? st : table("staff").get(0).getAsJsonObject();
	}

	private JsonElement submitComment(JsonObject r) {
		JsonObject o = order(s(r, "guid_lc"));
		// All checks run before anything is written, so a rejected review changes nothing.
		need("待评价".equals(s(o, "dingdanzhuangtai")), "该订单不能评价");
		double stars = d(s(r, "dingdanxingji"));
		need(stars > 0, "请给订单评分");
		need(!s(r, "dingdanpingjia").trim().isEmpty(), "请填写订单评价");
		JsonArray items = list(o, "items");
		JsonArray sent = r.has("productpingjialst") && r.get("productpingjialst").isJsonArray()
				? r.getAsJsonArray("productpingjialst") : new JsonArray();
		// The product reviews are bound to items by position. Entry k of productpingjialst reviews
		// item k, so there must be exactly one per item.
		need(sent.size() == items.size(), "请评价订单中的每件商品");
		JsonObject c = find("customers", "guid_customer", s(o, "guid_customer"));
		// In this code, "0" means anonymous.
		boolean anonymous = "0".equals(s(r, "nimingpingjia"));
		for (JsonElement p : sent) {
			need(!s(p.getAsJsonObject(), "pingjia").trim().isEmpty(), "请填写商品评价");
		}
		for (int k = 0; k < sent.size(); k++) {
			JsonObject p = sent.get(k).getAsJsonObject();
			JsonObject cm = new JsonObject();
			cm.addProperty("guid_product_pingjia", newId("pj"));
			cm.addProperty("guid_prodcut", s(items.get(k).getAsJsonObject(), "guid_product"));
			cm.addProperty("xingji", num(stars));
			cm.addProperty("pingjia", s(p, "pingjia").trim());
			cm.addProperty("nicheng", anonymous ? "匿名用户" : s(c, "nickname"));
			cm.addProperty("nimingpingjia", s(r, "nimingpingjia"));
			cm.addProperty("createtime", now());
			cm.add("piclst", list(p, "piclst").deepCopy());
			table("comments").add(cm);
		}
		// A reviewed order moves to 已完成 and so drops out of the 待评价 count.
		o.addProperty("dingdanzhuangtai", "已完成");
		o.addProperty("dingdanxingji", stars);
		o.addProperty("dingdanpingjia", s(r, "dingdanpingjia").trim());
		track(o, "订单已评价");
		return res(true, "评价成功");
	}

	private JsonElement orderTrack(JsonObject r) {
		JsonObject o = order(s(r, "guid_lc"));
		JsonObject st = staffOf(o);
		JsonArray out = new JsonArray();
		int n = 0;
		for (JsonElement e : list(o, "track")) {
			JsonObject t = e.getAsJsonObject().deepCopy();
			// Each entry gets a made-up id: the order id plus its 1-based position.
			t.addProperty("guid_pifa_status", s(o, "guid_lc") + "-" + (++n));
			t.addProperty("xingming", s(st, "name"));
			t.addProperty("shoujihaoma", s(st, "shouji"));
			t.addProperty("mulu", "-");
			t.addProperty("file_name", "-");
			out.add(t);
		}
		JsonObject res = new JsonObject();
		res.add("pifa_statuslst", out);
		return ok(res);
	}

	private JsonElement billInfo(JsonObject r) {
		// guid_bills is an order's guid_lc.
		JsonObject o = order(s(r, "guid_bills"));
		JsonArray dt = new JsonArray();
		for (JsonElement e : list(o, "items")) {
			JsonObject it = e.getAsJsonObject();
			JsonObject g = good(s(it, "guid_product"));
			JsonObject x = goodLine(it, g);
			x.addProperty("file_name", s(x, "filename"));
			x.addProperty("danwei", s(it, "danweimingcheng"));
			x.addProperty("jiben_danwei", s(g, "jibendanwei"));
			x.addProperty("product_status", stock(g) > 0 ? "正常" : "缺货");
			// and as an order good (OrderManagerGoodBean), which OrderDetailActivity's list shows
			x.addProperty("pinming", s(g, "pinming"));
			x.addProperty("guige", s(g, "guige"));
			x.addProperty("shuliang", s(it, "shuliang"));
			x.addProperty("danjia", s(it, "danjia"));
			x.add("productpiclst", list(g, "productpiclst").deepCopy());
			dt.add(x);
		}
		JsonObject res = new JsonObject();
		res.addProperty("msg", "ok");
		res.add("dt", dt);
		return res;
	}

	/** One bought line as OrderGoodBean/OrderGood read it. */
	private JsonObject goodLine(JsonObject it, JsonObject g) {
		JsonArray pics = list(g, "productpiclst");
		JsonObject x = new JsonObject();
		x.addProperty("guid_product", s(g, "guid_product"));
		x.addProperty("product_name", s(g, "pinming"));
		x.addProperty("danweimingcheng", s(it, "danweimingcheng"));
		x.addProperty("number", s(it, "shuliang"));
		// OrderRecordAdapter prices a line as number x zheheshuliang (base units per unit) x price
		// (per base unit).
		x.addProperty("price", num(d(s(it, "danjia")) / d(s(it, "zheheliang"))));
		x.addProperty("zheheshuliang", s(it, "zheheliang"));
		x.addProperty("mulu", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "mulu") : "-");
		x.addProperty("filename", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "filename") : "-");
		return x;
	}

	private JsonElement billTrack(JsonObject r) {
		JsonObject o = order(s(r, "guid_bills"));
		JsonArray l = new JsonArray();
		for (JsonElement e : list(o, "track")) {
			JsonObject t = new JsonObject();
			t.addProperty("bills_info", s(e.getAsJsonObject(), "zhuangtaishuoming"));
			t.addProperty("bills_createtime", s(e.getAsJsonObject(), "createtime"));
			l.add(t);
		}
		JsonObject res = new JsonObject();
		res.addProperty("msg", "ok");
		res.add("list", l);
		res.addProperty("province", s(o, "shengfen"));
		res.addProperty("city", s(o, "chengshi"));
		res.addProperty("district", s(o, "quyu"));
		res.addProperty("address", s(o, "dizhi"));
		res.addProperty("bills_type", s(o, "danjuleixing"));
		return res;
	}

	private static boolean bought(JsonObject o) {
		// Every state except 待付款 and 已关闭 counts as bought, including states after payment.
		return !"待付款".equals(s(o, "dingdanzhuangtai")) && !"已关闭".equals(s(o, "dingdanzhuangtai"));
	}

	/** Purchase bills: the paid orders, 8 to a page (OrderRecordActivity's page size). */
	private JsonElement buyBills(JsonObject r) {
		List<JsonObject> l = ordersOf(customer(r)).stream().filter(Store::bought).collect(Collectors.toList());
		JsonArray dt = new JsonArray();
		// The page index key is capitalised here, unlike the other lists.
		for (JsonObject o : page(l, i(r, "PageIndex", 1), 8)) {
			JsonObject b = new JsonObject();
			JsonArray mx = new JsonArray();
			String company = "";
			for (JsonElement e : list(o, "items")) {
				JsonObject g = good(s(e.getAsJsonObject(), "guid_product"));
				mx.add(goodLine(e.getAsJsonObject(), g));
				// The company name comes from the first item whose goods record names a known
				// company. s(null, ...) gives "", so the search goes on past items without one.
				if (company.isEmpty()) {
					JsonObject co = find("companies", "guid_company", s(g, "guid_company"));
					company = s(co, "company_name");
				}
			}
			b.addProperty("guid_bills", s(o, "guid_lc"));
			b.addProperty("company_name", company);
			b.addProperty("bills_last_info", s(lastTrack(o), "zhuangtaishuoming"));
			b.addProperty("bills_last_time", s(lastTrack(o), "createtime"));
			b.addProperty("mulu", mx.size() > 0 ? s(mx.get(0).getAsJsonObject(), "mulu") : "-");
			b.addProperty("filename", mx.size() > 0 ? s(mx.get(0).getAsJsonObject(), "filename") : "-");
			// Every row carries the total number of bought orders.
			b.addProperty("ZongJiLuShu", String.valueOf(l.size()));
			b.add("mx", mx);
			dt.add(b);
		}
		JsonObject res = new JsonObject();
		res.addProperty("msg", "ok");
		res.add("dt", dt);
		return res;
	}

	/** Purchase history: each product of the paid orders once, newest first, less those deleted. */
	private List<String> purchased(JsonObject c) {
		Set<String> ids = new LinkedHashSet<>();
		for (JsonObject o : ordersOf(c)) {
			if (bought(o)) {
				// Orders are newest first and the LinkedHashSet keeps the first sighting, so a
				// product is placed by its most recent order.
				list(o, "items").forEach(e -> ids.add(s(e.getAsJsonObject(), "guid_product")));
			}
		}
		JsonArray hidden = list(c, "hiddenPurchases");
		// Hidden ids stay hidden even if the product is bought again.
		return ids.stream().filter(id -> !contains(hidden, id)).collect(Collectors.toList());
	}

	private JsonElement purchases(JsonObject r) {
		JsonObject c = customer(r);
		// good() throws for a product that was removed, which fails the whole list.
		List<JsonObject> goods = purchased(c).stream().map(id -> goodOut(good(id), c)).collect(Collectors.toList());
		return ok(arr(page(goods, i(r, "pageIndex", 1), i(r, "pageSize", 10))));
	}

	private JsonElement deletePurchase(JsonObject r) {
		JsonObject c = customer(r);
		need(purchased(c).contains(s(r, "guid_product")), "采购记录中没有该商品");
		list(c, "hiddenPurchases").add(s(r, "guid_product"));
		return res(true, "删除成功");
	}

	// ---- payment, wallet

	private static double keyong(JsonObject c) {
		// The result is NaN if either value does not parse. Every balance check then fails with
		// 余额不足.
		return d(s(c, "yue")) - d(s(c, "dongjie"));
	}

	private void debit(JsonObject c, double amount, String what) {
		// yue is stored as a two-decimal string. The record keeps the amount negated and writes
		// the time with a T between date and time.
		c.addProperty("yue", money(d(s(c, "yue")) - amount));
		JsonObject rec = new JsonObject();
		rec.addProperty("guid", newId("rec"));
		rec.addProperty("guid_user", s(c, "guid_customer"));
		rec.addProperty("leixing", what);
		rec.addProperty("jine", money(-amount));
		rec.addProperty("money_jingshouren", s(c, "xingming"));
		rec.addProperty("createtime", now().replace(' ', 'T'));
		table("records").add(rec);
	}

	/**
	 * Pays by balance, checked by the SMS code sent to the account's phone (PayPasswordInputActivity
	 * sends phone, msgCode and list_guid). list_guid may name cart lines (they become one paid order;
	 * freight is what jine holds beyond the goods), unpaid orders, IOU slips or a batch of them
	 * (savezhifuno), and group-purchase orders (renGou).
	 */
	private JsonElement pay(JsonObject r) {
		JsonObject c = customer(r);
		String me = s(c, "guid_customer");
		String phone = s(r, "phone");
		need(phone.equals(s(c, "phonenumber")), "手机号与账户不符");
		// The code must be the last one issued to the account's own phone.
		need(smsCodes.containsKey(phone) && smsCodes.get(phone).equals(s(r, "msgCode")), "验证码错误");
		List<String> wanted = ids(s(r, "list_guid"));
		need(!wanted.isEmpty(), "没有要支付的单据");
		List<JsonObject> lines = new ArrayList<>(), orders = new ArrayList<>(), psh = new ArrayList<>(), offers = new ArrayList<>();
		// This set holds each slip once, so a slip named both directly and through a batch is
		// charged once.
		Set<JsonObject> ious = new LinkedHashSet<>();
		// Each id is tried against cart, orders, payBatches, ious, pshOrders and psh, in that
		// order, and the first match wins. For cart, orders, ious and pshOrders, a record of
		// another customer falls through to the next table.
		for (String id : wanted) {
			JsonObject x;
			if ((x = find("cart", "guid_gouwuche", id)) != null && s(x, "guid_customer").equals(me)) {
				JsonObject line = x;
				need(d(s(line, "shuliang")) * d(s(line, "zheheliang")) <= stock(good(s(line, "guid_product"))), "库存不足");
				lines.add(line);
			} else if ((x = find("orders", "guid_lc", id)) != null && s(x, "guid_customer").equals(me)) {
				need("待付款".equals(s(x, "dingdanzhuangtai")), "订单不是待付款状态");
				orders.add(x);
			} else if ((x = find("payBatches", "zhifuno", id)) != null) {
				list(x, "guid_qiantiao").forEach(e -> ious.add(iou(e.getAsString())));
			} else if ((x = find("ious", "guid_qiantiao", id)) != null && s(x, "guid_customer").equals(me)) {
				ious.add(x);
			} else if ((x = find("pshOrders", "billsGuid", id)) != null && s(x, "guid_user").equals(me)) {
				need("待付款".equals(s(x, "status")), "该拼单已支付");
				psh.add(x);
			} else if ((x = find("psh", "pshGuid", id)) != null) {
				offers.add(x);
			} else {
				throw new Fail("单据不存在: " + id);
			}
		}
		// Slips reached through a batch get their owner and status checked here, because the batch
		// branch does not check them.
		for (JsonObject q : ious) {
			need("欠款中".equals(s(q, "zhuangtai")) && s(q, "guid_customer").equals(me), "欠条已还款");
		}
		List<JsonObject> buyOne = new ArrayList<>();
		// When the customer has no unpaid order of this offer, one box at maxPrice is counted now.
		// It is created only after every check has passed.
		for (JsonObject p : offers) {
			// Paying an offer itself (PinTuanDetailActivity) pays the customer's unpaid orders of it,
			// or one box when there is none.
			List<JsonObject> mine = where("pshOrders", "pshGuid", s(p, "pshGuid")).stream()
					.filter(o -> s(o, "guid_user").equals(me) && "待付款".equals(s(o, "status"))).collect(Collectors.toList());
			if (mine.isEmpty()) {
				buyOne.add(p);
			}
			psh.addAll(mine);
		}
		double goods = lines.stream().mapToDouble(this::lineTotal).sum();
		double other = orders.stream().mapToDouble(this::orderTotal).sum()
				+ ious.stream().mapToDouble(q -> d(s(q, "qiantiaojine"))).sum()
				+ psh.stream().mapToDouble(p -> d(s(p, "zongjia"))).sum()
				+ buyOne.stream().mapToDouble(p -> d(s(p, "maxPrice"))).sum();
		double jine = d(s(r, "jine"));
		// Freight is whatever jine holds beyond the goods and other sums, and only when cart lines
		// are paid. For example, goods 80, other 0 and jine 95 give freight 15. A jine that does
		// not parse gives 0.
		double freight = !lines.isEmpty() && jine > goods + other ? jine - goods - other : 0;
		// Every check above runs before the first change, so a rejected payment leaves db as it
		// was.
		need(keyong(c) >= goods + other + freight, "余额不足");
		if (!lines.isEmpty()) {
			// The new order joins orders so the loop below debits it and marks it paid like the
			// others.
			orders.add(orderFromCart(c, lines, freight));
		}
		// All orders paid in one call share this receipt id.
		String receipt = newId("sk");
		for (JsonObject o : orders) {
			// Each order is debited for its items plus yunfei.
			debit(c, orderTotal(o), "订单支付");
			o.addProperty("dingdanzhuangtai", "待收货");
			o.addProperty("guid_shoukuan", receipt);
			o.addProperty("zhifufangshi", "余额支付");
			JsonObject st = staffOf(o);
			track(o, "订单已付款，配货员" + s(st, "name") + "(" + s(st, "shouji") + ")正在配货");
		}
		for (JsonObject q : ious) {
			debit(c, d(s(q, "qiantiaojine")), "欠条还款");
			q.addProperty("zhuangtai", "已还款");
			q.addProperty("wanchengshijian", now());
			q.addProperty("shoukuanren", s(c, "xingming"));
			JsonObject p = new JsonObject();
			p.addProperty("bankname", "余额支付");
			p.addProperty("jine", s(q, "qiantiaojine"));
			p.addProperty("jinghsouren", s(c, "xingming"));
			p.addProperty("createtime", now());
			list(q, "payments").add(p);
			iouTrack(q, c, "已用余额还款" + s(q, "qiantiaojine") + "元");
		}
		// join() creates each one-box order unpaid, and the loop below pays it like the rest.
		buyOne.forEach(p -> psh.add(join(c, p, 1)));
		for (JsonObject p : psh) {
			debit(c, d(s(p, "zongjia")), "拼单支付");
			p.addProperty("status", "待审核");
			p.addProperty("payStatus", "已支付");
		}
		return res(true, "支付成功");
	}

	/** A cart's lines become one order, unpaid here (pay() marks it paid); stock and sales move. */
	private JsonObject orderFromCart(JsonObject c, List<JsonObject> lines, double freight) {
		JsonObject o = new JsonObject();
		// The order id is a full UUID without dashes, unlike the ids from newId().
		o.addProperty("guid_lc", UUID.randomUUID().toString().replace("-", ""));
		o.addProperty("guid_customer", s(c, "guid_customer"));
		o.addProperty("createtime", now());
		o.addProperty("dingdanzhuangtai", "待付款");
		o.addProperty("guid_shoukuan", "");
		o.addProperty("yunfei", money(freight));
		o.addProperty("guid_staff", s(table("staff").get(0).getAsJsonObject(), "guid_staff"));
		JsonObject a = addressesOf(c).stream().filter(x -> "true".equals(s(x, "morendizhi"))).findFirst().orElse(null);
		// An order with freight is 物流单. Without freight it is 送货单 when a default address exists,
		// and 门店单 otherwise.
		o.addProperty("danjuleixing", freight > 0 ? "物流单" : a != null ? "送货单" : "门店单");
		if (a != null) {
			o.addProperty("shengfen", s(a, "shenfen"));
			o.addProperty("chengshi", s(a, "city"));
			o.addProperty("quyu", s(a, "quyu"));
			o.addProperty("dizhi", s(a, "xiangxidizhi"));
		}
		JsonArray items = new JsonArray();
		for (JsonObject l : lines) {
			JsonObject it = new JsonObject();
			for (String k : new String[] {"guid_product", "danweimingcheng", "zheheliang", "shuliang", "danjia"}) {
				it.addProperty(k, s(l, k));
			}
			items.add(it);
		}
		o.add("items", items);
		track(o, "订单已提交");
		// moveStock() runs at creation, which is why closeOrder() gives the stock back.
		moveStock(o, 1);
		// lines::contains matches by JsonObject.equals, which compares content. Each line's own
		// guid_gouwuche keeps distinct lines apart.
		removeIf("cart", lines::contains);
		table("orders").add(o);
		return o;
	}

	private JsonElement account(JsonObject r) {
		JsonObject c = customer(r);
		// type "2" pages the customer's records newest first. "1" gives the summary, and any other
		// type is refused.
		if ("2".equals(s(r, "type"))) {
			List<JsonObject> l = where("records", "guid_user", s(c, "guid_customer"));
			l.sort(newestFirst("createtime"));
			return ok(arr(page(l, i(r, "pageIndex", 1), i(r, "pageSize", 10))));
		}
		need("1".equals(s(r, "type")), "查询类型错误");
		JsonObject o = new JsonObject();
		o.addProperty("guid", s(c, "guid_customer"));
		o.addProperty("guid_user", s(c, "guid_customer"));
		o.addProperty("yue", money(d(s(c, "yue"))));
		o.addProperty("dongjie", money(d(s(c, "dongjie"))));
		o.addProperty("keyong", money(keyong(c)));
		o.addProperty("shopName", s(c, "dianming"));
		return ok(o);
	}

	private JsonElement withdraw(JsonObject r) {
		JsonObject c = customer(r);
		double amount = d(s(r, "tixianjine"));
		need(amount > 0, "请输入正确的提款金额");
		need(!s(r, "zhifubaozhanghao").trim().isEmpty(), "请输入支付宝账户");
		need(!s(r, "zhifubaoxingming").trim().isEmpty(), "请输入支付宝姓名");
		// The Alipay fields are only checked for being non-empty and are not stored. The amount
		// leaves the balance at once through debit().
		need(keyong(c) >= amount, "余额不足");
		debit(c, amount, "提现");
		return res(true, "提现申请已提交");
	}

	// ---- IOU slips

	private JsonObject iou(String id) {
		JsonObject q = find("ious", "guid_qiantiao", id);
		need(q != null, "欠条不存在");
		return q;
	}

	private JsonObject iouOut(JsonObject q) {
		JsonObject c = find("customers", "guid_customer", s(q, "guid_customer"));
		// The copy drops track and payments. Those lists are served by getqiantiaoguiji and
		// getqiantiaozhifu.
		JsonObject o = q.deepCopy();
		o.remove("track");
		o.remove("payments");
		o.addProperty("dianming", s(c, "dianming"));
		o.addProperty("username", s(c, "xingming"));
		return o;
	}

	private void iouTrack(JsonObject q, JsonObject c, String text) {
		JsonObject t = new JsonObject();
		t.addProperty("createtime", now());
		// These entries use the key zhuagntaishuoming, unlike order tracks. getqiantiaoguiji
		// returns them as stored.
		t.addProperty("zhuagntaishuoming", text);
		t.addProperty("price", s(q, "qiantiaojine"));
		t.addProperty("shouji", s(c, "phonenumber"));
		t.addProperty("dianming", s(c, "dianming"));
		list(q, "track").add(t);
	}

	/** MyIOUActivity's status: "1" 欠款中, "2" 已还款. */
	private JsonElement ious(JsonObject r) {
		JsonObject c = customer(r);
		// Any other value, empty included, lists every slip of the customer.
		String st = switch (s(r, "zhuangtai")) {
			case "1" -> "欠款中";
			case "2" -> "已还款";
			default -> "";
		};
		List<JsonObject> l = where("ious", "guid_customer", s(c, "guid_customer")).stream()
				.filter(q -> st.isEmpty() || st.equals(s(q, "zhuangtai"))).sorted(newestFirst("createtime"))
				.map(this::iouOut).collect(Collectors.toList());
		return ok(arr(page(l, i(r, "pageIndex", 1), i(r, "pageSize", 10))));
	}

	private JsonElement iouPayments(JsonObject r) {
		JsonObject q = iou(s(r, "guid_qiantiao"));
		JsonObject c = find("customers", "guid_customer", s(q, "guid_customer"));
		JsonObject o = new JsonObject();
		o.addProperty("dianming", s(c, "dianming"));
		o.addProperty("jine", s(q, "qiantiaojine"));
		o.addProperty("danjuleixing", "欠条");
		o.addProperty("createtime", s(q, "createtime"));
		o.addProperty("kaidanren", s(q, "chuangjianren"));
		o.add("zhifulst", list(q, "payments").deepCopy());
		// These two lists are always empty here.
		o.add("qiantiaolst", new JsonArray());
		o.add("tuihuolst", new JsonArray());
		return ok(o);
	}

	/** Groups the chosen unpaid slips under one payment number, answered in msg. */
	private JsonElement payBatch(JsonObject r) {
		// zhifuno in the request is an array of objects, each carrying guid_qiantiao. The answer's
		// msg carries the new batch number, which pay() then accepts in list_guid.
		JsonArray chosen = r.has("zhifuno") && r.get("zhifuno").isJsonArray() ? r.getAsJsonArray("zhifuno") : new JsonArray();
		need(chosen.size() > 0, "请选择要还款的欠条");
		JsonObject b = new JsonObject();
		JsonArray guids = new JsonArray();
		double sum = 0;
		for (JsonElement e : chosen) {
			JsonObject q = iou(s(e.getAsJsonObject(), "guid_qiantiao"));
			// One repaid slip rejects the whole batch before anything is stored.
			need("欠款中".equals(s(q, "zhuangtai")), "欠条已还款");
			guids.add(s(q, "guid_qiantiao"));
			sum += d(s(q, "qiantiaojine"));
		}
		b.addProperty("zhifuno", newId("zf"));
		b.add("guid_qiantiao", guids);
		// The stored sum is for display only, because pay() recomputes the amount from the slips
		// themselves.
		b.addProperty("jine", money(sum));
		table("payBatches").add(b);
		return res(true, s(b, "zhifuno"));
	}

	// ---- low-price applications

	private JsonObject application(String id) {
		JsonObject a = find("applications", "guid_shenqingdijia", id);
		need(a != null, "申请不存在");
		return a;
	}

	private JsonObject applicationOut(JsonObject a, int count) {
		JsonObject g = good(s(a, "guid_product"));
		JsonObject c = find("customers", "guid_customer", s(a, "guid_customer"));
		JsonObject o = a.deepCopy();
		o.remove("track");
		o.addProperty("pinming", s(g, "pinming"));
		o.addProperty("guige", s(g, "guige"));
		o.addProperty("dianming", s(c, "dianming"));
		o.addProperty("zheheliang", s(g, "zheheliang"));
		// xiaoshoujia is the goods' current price for the unit applied for, not the price asked.
		o.addProperty("xiaoshoujia", money(unitPrice(g, d(s(a, "qiwangjiazheheliang")))));
		o.add("productpic", list(g, "productpiclst").deepCopy());
		// If the applicant sent no pictures, the product's pictures are shown instead.
		if (list(a, "piclst").size() == 0) {
			o.add("piclst", list(g, "productpiclst").deepCopy());
		}
		// count is the size of the filtered list in applications(), and 1 for the detail view.
		o.addProperty("jilushu", String.valueOf(count));
		return o;
	}

	private JsonElement apply(JsonObject r) {
		JsonObject c = customer(r);
		JsonObject g = good(s(r, "guid_product"));
		need(!s(r, "danweimingcheng").isEmpty(), "请选择单位");
		double z = d(s(r, "danweizheheliang"));
		if (Double.isNaN(z) || z <= 0) {
			z = 1;
		}
		double price = d(s(r, "qiwangjiage"));
		need(price > 0, "请输入期望价格");
		// Here is an example. With xiaoshoujia 60 for 12 and a unit of 6, the current price is 30,
		// so 28 is accepted and 30 is refused.
		need(price < unitPrice(g, z), "期望价格须低于当前价格");
		JsonObject a = new JsonObject();
		a.addProperty("guid_shenqingdijia", newId("sq"));
		a.addProperty("guid_customer", s(c, "guid_customer"));
		a.addProperty("guid_product", s(g, "guid_product"));
		a.addProperty("danweimingcheng", s(r, "danweimingcheng"));
		a.addProperty("qiwangjiazheheliang", num(z));
		a.addProperty("shenqingjia", money(price));
		a.addProperty("zhuangtai", "待审核");
		a.addProperty("createtime", now());
		a.addProperty("shenheren", "");
		a.addProperty("weitongguoyuanyin", "");
		// list(r, "piclst") adds an empty piclst to the request if it has none.
		a.add("piclst", list(r, "piclst").deepCopy());
		JsonObject t = new JsonObject();
		t.addProperty("createtime", now());
		t.addProperty("zhuangtaishuoming", "低价申请已提交，等待审核，联系电话" + s(c, "phonenumber"));
		t.addProperty("shoujihaoma", s(c, "phonenumber"));
		list(a, "track").add(t);
		table("applications").add(a);
		message(c, "您的低价申请（" + s(g, "pinming") + "）已提交", "dijiashenqing", s(a, "guid_shenqingdijia"));
		// msg carries the new application's id.
		return res(true, s(a, "guid_shenqingdijia"));
	}

	/** MyApplyActivity's status: "0" all, "1" 待审核, "2" 已通过, "3" 已驳回. */
	private JsonElement applications(JsonObject r) {
		JsonObject c = customer(r);
		String st = switch (s(r, "status")) {
			case "1" -> "待审核";
			case "2" -> "已通过";
			case "3" -> "已驳回";
			default -> "";
		};
		List<JsonObject> l = where("applications", "guid_customer", s(c, "guid_customer")).stream()
				.filter(a -> st.isEmpty() || st.equals(s(a, "zhuangtai"))).sorted(newestFirst("createtime"))
				.collect(Collectors.toList());
		// jilushu carries the total after filtering, not the page size.
		return ok(arr(page(l, i(r, "pageIndex", 1), i(r, "pageSize", 10)).stream().map(a -> applicationOut(a, l.size())).toList()));
	}

	// ---- messages, customer service

	private void message(JsonObject c, String title, String key, String value) {
		JsonObject m = new JsonObject();
		m.addProperty("guid_tuisong", newId("ts"));
		m.addProperty("guid_user", s(c, "guid_customer"));
		// jid is copied as it stands on the customer now, which is the value the last login
		// stored.
		m.addProperty("jid", s(c, "jid"));
		m.addProperty("title", title);
		m.addProperty("j_key", key);
		m.addProperty("j_value", value);
		m.addProperty("yueducishu", "0");
		m.addProperty("createtime", now());
		table("messages").add(m);
	}

	private JsonElement messages(JsonObject r) {
		JsonObject c = customer(r);
		String month = s(r, "month"), key = s(r, "j_key");
		List<JsonObject> l = where("messages", "guid_user", s(c, "guid_customer")).stream()
				.filter(m -> s(m, "createtime").startsWith(month)).filter(m -> key.isEmpty() || key.equals(s(m, "j_key")))
				.sorted(newestFirst("createtime")).collect(Collectors.toList());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : page(l, i(r, "pageIndex", 1), i(r, "pageSize", 10))) {
			JsonObject o = m.deepCopy();
			// Every row carries the total number of matching messages.
			o.addProperty("shuliang", String.valueOf(l.size()));
			out.add(o);
		}
		return ok(arr(out));
	}

	private JsonObject service(String id) {
		JsonObject t = find("services", "guid_service", id);
		need(t != null, "反馈不存在");
		return t;
	}

	private JsonElement services(JsonObject r) {
		JsonObject c = customer(r);
		List<JsonObject> l = where("services", "guid_customer", s(c, "guid_customer"));
		l.sort(newestFirst("createtime"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : page(l, i(r, "pageIndex", 1), i(r, "pageSize", 10))) {
			JsonObject o = new JsonObject();
			// Rows give only the thread summary. The messages come through getpifaservicelist.
			for (String k : new String[] {"guid_service", "fankuizhuti", "createtime"}) {
				o.addProperty(k, s(t, k));
			}
			out.add(o);
		}
		return ok(arr(out));
	}

	/** A customer's line in a feedback thread (ChatBean; an empty xinggming marks the customer's side). */
	private JsonObject chat(JsonObject c, JsonObject r) {
		// The check runs before the caller writes anything, so an empty text adds no thread and no
		// line.
		need(!s(r, "fankuineirong").trim().isEmpty(), "请输入反馈的内容");
		JsonObject m = new JsonObject();
		m.addProperty("customershoujihaoma", s(c, "phonenumber"));
		m.addProperty("usershoujihaoma", "");
		m.addProperty("dianming", s(c, "dianming"));
		m.addProperty("xinggming", "");
		m.addProperty("shengfen", s(r, "shengfen"));
		m.addProperty("chengshi", s(r, "chengshi"));
		m.addProperty("quyu", s(r, "quyu"));
		// The request's lowercase baidux and baiduy are stored under capitalised keys.
		m.addProperty("BaiduX", s(r, "baidux"));
		m.addProperty("BaiduY", s(r, "baiduy"));
		m.addProperty("distance", "");
		m.addProperty("huifuneirong", s(r, "fankuineirong").trim());
		m.addProperty("createtime", now());
		return m;
	}

	private JsonElement addService(JsonObject r) {
		JsonObject c = customer(r);
		JsonObject m = chat(c, r);
		JsonObject t = new JsonObject();
		t.addProperty("guid_service", newId("fk"));
		t.addProperty("guid_customer", s(c, "guid_customer"));
		String text = s(m, "huifuneirong");
		// The topic is the first 20 UTF-16 chars of the trimmed text.
		t.addProperty("fankuizhuti", text.length() > 20 ? text.substring(0, 20) : text);
		t.addProperty("createtime", now());
		list(t, "messages").add(m);
		table("services").add(t);
		message(c, "您的反馈已提交：" + s(t, "fankuizhuti"), "kefuzhongxin", s(t, "guid_service"));
		return res(true, "反馈成功，我们会尽快处理");
	}

	private JsonElement sendChat(JsonObject r) {
		JsonObject t = service(s(r, "guid_service"));
		JsonObject c = customerOrNull(r);
		// If the request does not identify a customer, the line is written as the thread's owner.
		// If the owner is gone too, s(null, ...) leaves its fields empty.
		if (c == null) {
			c = find("customers", "guid_customer", s(t, "guid_customer"));
		}
		list(t, "messages").add(chat(c, r));
		return res(true, "发送成功");
	}

	// ---- discover feed

	private JsonObject post(JsonObject r) {
		JsonObject p = find("feed", "guid_blq", s(r, "guid_blq"));
		need(p != null, "该爆料已删除");
		return p;
	}

	/** A page of posts (obj is an object here: ResponseBLQVO holds it as BLQObj); each read is counted. */
	private JsonElement feed(JsonObject r) {
		String user = s(r, "guid_user");
		List<JsonObject> l = all("feed");
		l.sort(newestFirst("createtime"));
		JsonArray out = new JsonArray();
		// The default page size here is 20, and the page keys are page_index and page_number.
		for (JsonObject p : page(l, i(r, "page_index", 1), i(r, "page_number", 20))) {
			// The read count is raised on the stored post before it is copied, so the answer
			// includes this read. (int) NaN is 0, so a missing count becomes 1.
			p.addProperty("load_number", String.valueOf((int) d(s(p, "load_number")) + 1));
			JsonObject o = p.deepCopy();
			o.remove("votes");
			// s() of a missing votes object gives "", which reads as no vote.
			String v = s(p.getAsJsonObject("votes"), user);
			o.addProperty("user_zancai", v.isEmpty() ? "未赞踩" : v);
			out.add(o);
		}
		JsonObject obj = new JsonObject();
		obj.add("list", out);
		JsonObject res = res(true, "");
		res.add("obj", obj);
		return res;
	}

	/** zancai: 赞, 踩, 取消赞 or 取消踩; one vote per user, the counts follow. */
	private JsonElement vote(JsonObject r) {
		JsonObject p = post(r);
		String user = s(r, "guid_user");
		need(!user.isEmpty(), "请先登录");
		String act = s(r, "zancai");
		need(List.of("赞", "踩", "取消赞", "取消踩").contains(act), "操作错误");
		if (!p.has("votes")) {
			p.add("votes", new JsonObject());
		}
		JsonObject votes = p.getAsJsonObject("votes");
		String before = s(votes, user);
		// Any 取消 value clears the user's vote whatever it was. 取消赞 after a 踩 lowers cai_number.
		String after = act.startsWith("取消") ? "" : act;
		// The old vote is always undone first. For example, switching from 赞 to 踩 gives zan −1 and
		// cai +1, and voting 赞 twice leaves the count unchanged.
		if (!before.isEmpty()) {
			bump(p, before, -1);
		}
		if (!after.isEmpty()) {
			bump(p, after, 1);
			votes.addProperty(user, after);
		} else {
			votes.remove(user);
		}
		return res(true, "");
	}

	private static void bump(JsonObject p, String vote, int by) {
		String key = "赞".equals(vote) ? "zan_number" : "cai_number";
		// Any vote other than 赞 counts toward cai_number. Counts never go below 0.
		p.addProperty(key, String.valueOf(Math.max(0, (int) d(s(p, key)) + by)));
	}

	private JsonElement deletePost(JsonObject r) {
		JsonObject p = post(r);
		removeIf("feed", x -> x == p);
		return res(true, "删除成功");
	}

	// ---- group purchase

	private JsonObject psh(String id) {
		JsonObject p = find("psh", "pshGuid", id);
		need(p != null, "拼单不存在");
		return p;
	}

	/** The quotes of one offer; obj is an object here (ResponseProviderObj holds a ProviderObj). */
	private JsonElement pshQuotes(JsonObject r) {
		JsonObject p = psh(s(r, "guid_psh"));
		JsonObject obj = new JsonObject();
		obj.addProperty("txt", s(p, "txt"));
		obj.add("info", list(p, "quotes").deepCopy());
		JsonObject res = res(true, "");
		res.add("obj", obj);
		return res;
	}

	/** Joining an offer for xiangshu boxes at its price; answers the new order's id and amount (RenGouObj). */
	private JsonElement joinPsh(JsonObject r) {
		JsonObject c = customer(r);
		JsonObject p = psh(s(r, "guid_psh"));
		double boxes = d(s(r, "xiangshu"));
		// Only whole numbers of boxes from 1 up are accepted, so 2.5 is refused.
		need(boxes >= 1 && boxes == Math.rint(boxes), "请输入认购箱数");
		JsonObject o = join(c, p, boxes);
		JsonObject ren = new JsonObject();
		ren.addProperty("guidid", s(o, "billsGuid"));
		ren.addProperty("jine", s(o, "zongjia"));
		return ok(ren);
	}

	/** A quote of boxes on the offer and an unpaid group order for them (ResponseBaoPinOrderBean's keys). */
	private JsonObject join(JsonObject c, JsonObject p, double boxes) {
		JsonObject q = new JsonObject();
		q.addProperty("guid_user", s(c, "guid_customer"));
		// Every join is priced at the offer's maxPrice, and the quote appended to the offer is
		// marked as not the initiator's.
		q.addProperty("jiage", s(p, "maxPrice"));
		q.addProperty("shuliang", num(boxes));
		q.addProperty("faqiren", false);
		list(p, "quotes").add(q);
		double price = d(s(p, "maxPrice"));
		JsonObject o = new JsonObject();
		o.addProperty("billsGuid", newId("psho"));
		o.addProperty("guid_user", s(c, "guid_customer"));
		o.addProperty("pshGuid", s(p, "pshGuid"));
		o.addProperty("productName", s(p, "productName"));
		o.addProperty("brand", s(p, "brand"));
		o.addProperty("goumainum", num(boxes));
		o.addProperty("numberBoxes", num(boxes));
		o.addProperty("danjia", money(price));
		o.addProperty("price", money(price));
		// Here is an example. A maxPrice of 35 and 3 boxes give "105.00", which pay() later
		// debits.
		o.addProperty("zongjia", money(price * boxes));
		o.addProperty("status", "待付款");
		o.addProperty("payStatus", "未支付");
		o.addProperty("shopName", s(c, "dianming"));
		o.addProperty("nickName", s(c, "nickname"));
		o.addProperty("phone", s(c, "phonenumber"));
		o.addProperty("createtime", now());
		o.add("obj", list(p, "obj").deepCopy());
		table("pshOrders").add(o);
		return o;
	}

	private JsonElement pshOrders(JsonObject r) {
		JsonObject c = customer(r);
		String st = s(r, "status");
		List<JsonObject> l = where("pshOrders", "guid_user", s(c, "guid_customer")).stream()
				.filter(o -> st.isEmpty() || st.equals(s(o, "status")) || st.equals(s(o, "payStatus")))
				.sorted(newestFirst("createtime")).collect(Collectors.toList());
		List<JsonObject> out = new ArrayList<>();
		// The paging keys here are indexpage and pagesize.
		for (JsonObject o : page(l, i(r, "indexpage", 1), i(r, "pagesize", 10))) {
			JsonObject x = o.deepCopy();
			x.addProperty("jinxingStatus", s(o, "status"));
			out.add(x);
		}
		return ok(arr(out));
	}

	// ---- merchants

	private JsonObject company(JsonObject r) {
		JsonObject co = find("companies", "guid_company", s(r, "guid_company"));
		need(co != null, "商户不存在");
		return co;
	}

	/** obj is an object here (ResponseCategoryVO holds a MerchantGoodBean): the merchant's categories. */
	private JsonElement companyCenter(JsonObject r) {
		JsonObject co = company(r);
		// Categories are listed in data.json's order, keeping those that hold at least one of the
		// merchant's goods.
		Set<String> names = where("goods", "guid_company", s(co, "guid_company")).stream().map(g -> s(g, "fenlei"))
				.collect(Collectors.toCollection(LinkedHashSet::new));
		JsonArray cats = new JsonArray();
		for (JsonObject cat : all("categories")) {
			if (names.contains(s(cat, "fenlei"))) {
				JsonObject f = new JsonObject();
				f.addProperty("fenlei_name", s(cat, "fenlei"));
				f.addProperty("guid_fenlei", s(cat, "guid_fenlei"));
				cats.add(f);
			}
		}
		JsonObject obj = new JsonObject();
		obj.addProperty("guid_company", s(co, "guid_company"));
		obj.addProperty("company_name", s(co, "company_name"));
		obj.add("list", cats);
		JsonObject res = res(true, "");
		res.add("obj", obj);
		return res;
	}

	/** 14 to a page (MerchantGoodActivity's size); sortID 1 by sales, 2 newest; status 正常 keeps goods in stock. */
	private JsonElement companyGoods(JsonObject r) {
		JsonObject co = company(r);
		// guid_dalei is matched against guid_fenlei. An unknown or empty id gives null, so no
		// category filter applies.
		JsonObject cat = find("categories", "guid_fenlei", s(r, "guid_dalei"));
		List<JsonObject> l = where("goods", "guid_company", s(co, "guid_company")).stream()
				.filter(g -> cat == null || s(cat, "fenlei").equals(s(g, "fenlei")))
				.filter(g -> matches(g, s(r, "key_word")))
				.filter(g -> !"正常".equals(s(r, "product_status")) || stock(g) > 0)
				.collect(Collectors.toList());
		// sortID is mapped onto sorted()'s names, and other values keep table order.
		sorted(l, switch (s(r, "sortID")) {
			case "1" -> "热销排名";
			case "2" -> "新货上架";
			default -> "";
		});
		JsonArray dt = new JsonArray();
		for (JsonObject g : page(l, i(r, "pageindex", 1), 14)) {
			JsonArray pics = list(g, "productpiclst");
			JsonObject x = new JsonObject();
			x.addProperty("guid", s(g, "guid_product"));
			x.addProperty("product_name", s(g, "pinming"));
			x.addProperty("dawei", s(g, "changyongdanwei"));
			// The price is for the goods' changyongdanweizheheliang base units, through
			// unitPrice().
			x.addProperty("price", money(unitPrice(g, d(s(g, "changyongdanweizheheliang")))));
			x.addProperty("xiangliang", s(g, "xiangliang"));
			x.addProperty("mulu", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "mulu") : "-");
			x.addProperty("file_name", pics.size() > 0 ? s(pics.get(0).getAsJsonObject(), "filename") : "-");
			x.addProperty("ZongJiLuShu", String.valueOf(l.size()));
			x.addProperty("product_status", stock(g) > 0 ? "正常" : "缺货");
			x.addProperty("month_sales", s(g, "yuexiaoliang"));
			// Comments are counted under guid_prodcut, the key submitComment() writes.
			x.addProperty("bbs_count", String.valueOf(where("comments", "guid_prodcut", s(g, "guid_product")).size()));
			dt.add(x);
		}
		JsonObject res = res(true, "");
		res.add("dt", dt);
		return res;
	}
}
