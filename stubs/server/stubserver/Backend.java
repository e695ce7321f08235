package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

/**
 * Stands in for the app's backend: the state it keeps while running (drivers, key-exchange sessions, SMS
 * codes, cargo orders, messages, bills, points, payments, uploaded files), loaded fresh from data.json, and
 * what each request of the app (by its request code) does with it. Answers return the envelope's msg; a
 * {@link Fail} gives code 500 (text shown by the app) or 404 (session lost, log in again).
 */
final class Backend {

	static final class Session {
		final String key;
		/** The car id of the driver who logged in or registered with this key, if any. */
		String carId;

		Session(String key) {
			this.key = key;
		}
	}

	static final class Line {
		String startAddr;
		String endAddr;
	}

	/** A driver account; the fields not transient are the app's LoginModel. */
	static final class Driver {
		String id;
		String loginName;
		String loginPass;
		String userName;
		String idCard;
		String platNum;
		Integer cartype;
		String carTypeMsg;
		Double carWeight;
		Double wallet;
		Integer score;
		String bankCode;
		String bankName;
		String bankUser;
		String bankAddr;
		Integer state;
		String registerTime;
		String headPortrait;
		String defaultLine;
		int locationTimer;
		List<Line> logisticsCarDefaultlines = new ArrayList<>();
		transient String deviceToken;
		transient String lon;
		transient String lat;
		transient String signedOn;
	}

	/**
	 * A cargo order (the app's OrdersGroomModel and GoodDetailNoSubModel). orderState: 1 in review, 2 open,
	 * 3 grabbed (waiting for the receipt), 4 done. sendCode/receiptCode are region codes of the places.
	 */
	static final class Order {
		String ordersId;
		int orderState;
		int orderCount;
		String sendProvice;
		String sendCity;
		String sendCountry;
		String sendCode;
		String sendDetailedAddress;
		Double lon;
		Double lat;
		String sendUser;
		String sendUserPhone;
		String sendTime;
		String receiptProvice;
		String receiptCity;
		String receiptCountry;
		String receiptCode;
		String receiptDetailedAddress;
		Double receiptLon;
		Double receiptLat;
		String receiptUser;
		String receiptUserPhone;
		String cargoName;
		Double cargoWeight;
		Double transportprice;
		String carTypes;
		int payType;
		String payTypeMsg;
		String packageTypeMsg;
		String remark;
		String receiptTable;
		String driverId;
		/** The whole trip in metres. */
		int distance;
	}

	static final class Message {
		long msgId;
		String loginId;
		String ordersId;
		String info;
		String messageType;
		String userMessageTitle;
		String insertTime;
		int state;
	}

	/** A bill or points row (MineListItemBean) of a driver. */
	static final class Entry {
		String carId;
		String info;
		String amount;
		String insertTime;
	}

	static final class Advert {
		String id;
		String title;
		String info;
	}

	static final class App {
		String appVersion;
		String insertTime;
		int isconstraint;
		String info;
		String file;
	}

	static final class Payment {
		String carId;
		String money;
		boolean paid;
	}

	static final class Data {
		List<String> carTypes;
		App app;
		String shareText;
		String orderShareText;
		List<Advert> adverts;
		List<String> services;
		String payPartner;
		String paySeller;
		int signInPoints;
		int locationTimer;
		List<Driver> drivers;
		List<Order> orders;
		List<Message> notices;
		List<Entry> bills;
		List<Entry> scores;
	}

	private final Gson gson = new Gson();
	private final Data data;
	private final SecureRandom random = new SecureRandom();
	/** The key pair whose private half the app signs its Alipay orders with; made at the first payment. */
	private KeyPair payKeys;
	final Map<String, Session> sessions = new HashMap<>();
	/** Codes sent and not used yet, and the last code sent, by phone. */
	private final Map<String, String> smsCodes = new HashMap<>();
	final Map<String, String> lastSms = new HashMap<>();
	private final List<Message> messages;
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Payment> payments = new HashMap<>();
	private long nextMsgId = 1000;

	Backend(Path file) throws IOException {
		data = gson.fromJson(Files.readString(file), Data.class);
		messages = new ArrayList<>(data.notices);
		for (Message m : messages) {
			nextMsgId = Math.max(nextMsgId, m.msgId + 1);
		}
		for (Order o : data.orders) {
			o.distance = (int) metres(o.lon, o.lat, o.receiptLon, o.receiptLat);
		}
		files.put("car/sys/app/download/" + data.app.file,
				StubServer.zip("version.txt", data.app.appVersion + "\n" + data.app.info));
	}

	byte[] file(String path) {
		return files.get(path);
	}

	String handle(int code, Call c) throws Exception {
		String ts = c.field("timestamp");
		switch (code) {
		case 100: {
			String phone = c.field("phoneCode");
			c.signed(phone, c.field("loginName"), ts);
			String key = randomText(16, "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789");
			String sealed;
			try {
				sealed = StubServer.rsaEncrypt(key, c.field("publicKey"));
			} catch (Exception e) {
				throw new Fail(500, "密钥交换失败");
			}
			sessions.put(phone, new Session(key));
			return sealed;
		}
		case 101: {
			String name = c.secret("loginName");
			c.signed(name, ts);
			if (byName(name) != null) {
				throw new Fail(500, "该手机号已注册");
			}
			return sms(name, "注册");
		}
		case 102: {
			String name = c.secret("loginName");
			String pass = c.secret("loginPass");
			c.signed(ts, name, pass);
			if (byName(name) != null) {
				throw new Fail(500, "该手机号已注册");
			}
			checkSms(name, c.field("smsCode"));
			Driver d = new Driver();
			d.id = String.valueOf(data.drivers.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(1000) + 1);
			d.loginName = name;
			d.loginPass = pass;
			d.userName = c.field("userName");
			d.idCard = c.field("idCard");
			d.platNum = c.field("platNum");
			setCar(d, c.field("carType"), c.field("carWeight"));
			setLines(d, c.field("defaultLine"));
			d.wallet = 0.0;
			d.score = 0;
			d.state = 0;
			d.locationTimer = data.locationTimer;
			d.registerTime = now("yyyy-MM-dd HH:mm:ss");
			data.drivers.add(d);
			c.session().carId = d.id;
			return gson.toJson(d);
		}
		case 103: {
			String name, pass;
			try {
				name = c.secret("loginName");
				pass = c.secret("loginPass");
			} catch (Fail f) {
				// nothing that this caller's key decrypts, e.g. the auto log-in of a new install
				throw new Fail(500, "用户名或密码错误");
			}
			c.signed(name, ts);
			Driver d = byName(name);
			if (d == null || !d.loginPass.equals(pass)) {
				throw new Fail(500, "用户名或密码错误");
			}
			c.session().carId = d.id;
			return gson.toJson(d);
		}
		case 104: {
			String name = c.secret("loginName");
			c.signed(name, ts);
			if (byName(name) == null) {
				throw new Fail(500, "该手机号未注册");
			}
			return sms(name, "找回密码");
		}
		case 105: {
			String name = c.secret("loginName");
			String pass = c.secret("loginPass");
			c.signed(name, ts, c.field("smsCode"));
			Driver d = byName(name);
			if (d == null) {
				throw new Fail(500, "该手机号未注册");
			}
			checkSms(name, c.field("smsCode"));
			d.loginPass = pass;
			return "密码已重置，请重新登录";
		}
		case 106: {
			String carId = c.secret("carId");
			String name = c.secret("loginName");
			String invitee = c.secret("invitePhone");
			c.signed(carId, name, invitee, ts);
			Driver d = loggedIn(c, carId);
			if (invitee == null || !invitee.matches("1\\d{10}")) {
				throw new Fail(500, "请输入正确的手机号");
			}
			if (byName(invitee) != null) {
				throw new Fail(500, "该手机号已注册");
			}
			StubServer.log("SMS to " + invitee + ": " + d.userName + "邀请您使用物流找货，下载地址 " + downloadUrl(c));
			return "邀请已发送";
		}
		case 107: {
			String carId = c.secret("carId");
			String info = c.secret("info");
			c.signed(carId, ts);
			Driver d = loggedIn(c, carId);
			if (info.trim().isEmpty()) {
				throw new Fail(500, "请填写反馈内容");
			}
			StubServer.log("feedback from " + d.loginName + ": " + info);
			return "提交成功，感谢您的反馈";
		}
		case 110: {
			String carId = c.secret("carId");
			String name = c.secret("loginName");
			String money = c.secret("money");
			c.signed(name, c.field("phoneCode"), money, carId, c.field("time"));
			loggedIn(c, carId);
			if (number(money, 0) <= 0) {
				throw new Fail(500, "充值金额不正确");
			}
			if (payKeys == null) {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				payKeys = generator.generateKeyPair();
			}
			Payment p = new Payment();
			p.carId = carId;
			p.money = money;
			String id = c.field("time") + randomText(4, "0123456789");
			payments.put(id, p);
			JsonObject pay = new JsonObject();
			pay.addProperty("partner", data.payPartner);
			pay.addProperty("seller", data.paySeller);
			pay.addProperty("payOrderId", id);
			pay.addProperty("backUrl", c.base() + "car/user/pay/notify");
			pay.addProperty("rsa_private", Base64.getEncoder().encodeToString(payKeys.getPrivate().getEncoded()));
			return pay.toString();
		}
		case 112: {
			Payment p = payments.get(c.params(1)[0]);
			if (p == null) {
				throw new Fail(500, "支付订单不存在");
			}
			return p.paid ? "已支付" : "未支付";
		}
		case 108:
			return gson.toJson(data.adverts);
		case 109: {
			String id = c.params(1)[0];
			for (Advert a : data.adverts) {
				if (a.id.equals(id)) {
					return a.info;
				}
			}
			throw new Fail(500, "广告不存在");
		}
		case 111: {
			String[] p = c.parts();
			JsonObject share = new JsonObject();
			share.addProperty("url", downloadUrl(c));
			if ("1".equals(p[0])) {
				Order o = order(p[p.length - 1]);
				share.addProperty("text", String.format(data.orderShareText, route(o), o.cargoName, o.cargoWeight,
						o.transportprice));
			} else {
				share.addProperty("text", data.shareText);
			}
			return share.toString();
		}
		case 113:
			if (byName(c.params(1)[0]) != null) {
				throw new Fail(500, "该手机号已注册");
			}
			return "该手机号可以注册";
		case 201: {
			// carId/lines/carType/lon/lat/carWeight/page/count; an empty lines or car type drops out of the path.
			String[] p = c.parts();
			int n = p.length;
			List<String> middle = Arrays.asList(p).subList(1, n - 5);
			List<Line> lines = parseLines(middle.size() == 2 || middle.size() == 1 && middle.get(0).contains("-") ? middle.get(0) : "");
			String car = middle.size() == 2 ? middle.get(1) : middle.size() == 1 && lines.isEmpty() ? middle.get(0) : "";
			double weight = number(p[n - 3], Double.MAX_VALUE);
			return list(p[n - 5], p[n - 4], p[n - 2], p[n - 1], "nearby", o -> o.orderState == 2
					&& (lines.isEmpty() || lines.stream().anyMatch(l -> onRoute(o, l.startAddr, l.endAddr)))
					&& (blank(car) || blank(o.carTypes) || o.carTypes.contains(car))
					&& o.cargoWeight <= weight);
		}
		case 202: {
			String[] p = c.params(10);
			double radius = number(p[3], 0);
			String[] weight = p[6].split(",");
			return list(p[1], p[2], p[7], p[8], p[9], o -> (o.orderState == 2 || o.orderState == 3)
					&& (radius <= 0 || metres(number(p[1], 0), number(p[2], 0), o.lon, o.lat) <= radius * 1000)
					&& inArea(p[4], o.sendCode) && inArea(p[5], o.receiptCode)
					&& (weight.length != 2 || o.cargoWeight >= number(weight[0], 0)
							&& o.cargoWeight <= number(weight[1], Double.MAX_VALUE)));
		}
		case 203: {
			String[] p = c.params(8);
			String[] ends = (p[3] + "-").split("-", 3);
			return list(p[1], p[2], p[5], p[6], p[4], o -> (o.orderState == 2 || o.orderState == 3)
					&& onRoute(o, ends[0], ends[1]));
		}
		case 204:
			return gson.toJson(order(c.params(1)[0]));
		case 209: {
			// carId/province/city/area/address/suborigin/subdistance; empty ones drop out of the path.
			String[] p = c.parts();
			String[] area = Arrays.copyOf(Arrays.copyOfRange(p, 1, p.length - 2), 4);
			return cargoSets(area, p[p.length - 2], p[p.length - 1]);
		}
		case 205: {
			String name = c.secret("loginName");
			c.signed(name, ts);
			loggedIn(c, name);
			return sms(name, "抢单");
		}
		case 206: {
			String name = c.secret("loginName");
			String carId = c.secret("carId");
			String id = c.secret("ordersId");
			c.signed(carId, name, id, ts);
			Driver d = loggedIn(c, carId);
			Order o = order(id);
			if (o.orderState != 2) {
				throw new Fail(500, "此单已被抢");
			}
			o.orderState = 3;
			o.driverId = d.id;
			o.orderCount++;
			message(d, o, "抢单成功", "您已抢到货源#" + route(o) + "#，请按时装货");
			return "抢单成功";
		}
		case 207: {
			String name = c.secret("loginName");
			String id = c.secret("ordersId");
			c.signed(name, id, ts);
			Driver d = loggedIn(c, name);
			Order o = order(id);
			if (!d.id.equals(o.driverId)) {
				throw new Fail(500, "订单不存在");
			}
			return gson.toJson(o);
		}
		case 208: {
			String carId = c.secret("carId");
			String id = c.secret("ordersId");
			c.signed(carId, id, ts);
			Order o = order(id);
			JsonObject detail = gson.toJsonTree(o).getAsJsonObject();
			if (!carId.equals(o.driverId) && o.orderState != 2) {
				detail.addProperty("orderState", 1);
			}
			return detail.toString();
		}
		case 301:
		case 302: {
			String[] p = c.params(4);
			c.phoneCode = p[0];
			loggedIn(c, p[1]);
			List<Entry> rows = new ArrayList<>();
			for (Entry e : code == 301 ? data.bills : data.scores) {
				if (e.carId.equals(p[1])) {
					rows.add(0, e);
				}
			}
			return gson.toJson(page(rows, p[2], p[3]));
		}
		case 303: {
			String[] p = c.params(3);
			c.phoneCode = p[0];
			Driver d = loggedIn(c, p[1]);
			double income = 0;
			int count = 0;
			for (Order o : data.orders) {
				if (d.id.equals(o.driverId)) {
					count++;
					income += o.orderState == 4 ? o.cargoWeight * o.transportprice : 0;
				}
			}
			JsonObject wp = new JsonObject();
			wp.addProperty("score", String.valueOf(d.score));
			wp.addProperty("wallet", String.format("%.2f", d.wallet));
			wp.addProperty("orders", String.valueOf(count));
			wp.addProperty("income", String.format("%.2f", income));
			return wp.toString();
		}
		case 304: {
			String token = c.secret("deviceToken");
			String name = c.secret("loginName");
			c.signed(name, token, ts);
			loggedIn(c, name).deviceToken = token;
			return "OK";
		}
		case 305:
			return upload(c, ts);
		case 306: {
			String[] p = c.params(2);
			int status = (int) number(p[1], 0);
			JsonArray out = new JsonArray();
			for (Order o : data.orders) {
				if (p[0].equals(o.driverId) && (status == 0 || o.orderState == status)) {
					out.add(gson.toJsonTree(o));
				}
			}
			return out.toString();
		}
		case 307: {
			String bankCode = c.secret("bankCode");
			String carId = c.secret("carId");
			c.signed(carId, bankCode, ts);
			Driver d = loggedIn(c, carId);
			d.bankCode = bankCode;
			d.bankAddr = c.field("bankAddr");
			d.bankName = c.field("bankName");
			d.bankUser = c.field("bankUser");
			if (!blank(c.field("defaultLine"))) {
				setLines(d, c.field("defaultLine"));
			}
			if (!blank(c.field("idCard"))) {
				d.idCard = c.field("idCard");
				d.platNum = c.field("platNum");
				d.userName = c.field("userName");
				setCar(d, c.field("carType"), c.field("carWeight"));
			}
			return "修改成功";
		}
		case 308: {
			String pass = c.secret("loginPass");
			String name = c.secret("loginName");
			c.signed(name, pass, ts);
			Driver d = loggedIn(c, name);
			if (!d.loginPass.equalsIgnoreCase(String.valueOf(c.field("oldPass")))) {
				throw new Fail(500, "原密码错误");
			}
			d.loginPass = pass;
			return "密码修改成功";
		}
		case 309:
			return gson.toJson(data.services);
		case 310: {
			String carId = c.secret("carId");
			c.signed(carId, c.field("lon"), c.field("lat"), ts);
			Driver d = loggedIn(c, carId);
			d.lon = c.field("lon");
			d.lat = c.field("lat");
			return "OK";
		}
		case 315:
			return readMessage(c.params(3));
		case 311: {
			String[] p = c.params(4);
			List<Message> rows = new ArrayList<>();
			for (Message m : messages) {
				if ("10".equals(p[1]) ? "0".equals(m.messageType) : "1".equals(m.messageType) && p[0].equals(m.loginId)) {
					rows.add(0, m);
				}
			}
			return gson.toJson(page(rows, p[2], p[3]));
		}
		case 312:
			return downloadUrl(c);
		case 313: {
			if (!newer(data.app.appVersion, c.params(2)[0])) {
				return "";
			}
			JsonObject update = gson.toJsonTree(data.app).getAsJsonObject();
			update.remove("file");
			update.addProperty("path", downloadUrl(c));
			return update.toString();
		}
		case 314:
			return signIn(c);
		default:
			throw new Fail(500, "不支持的请求");
		}
	}

	private String readMessage(String[] p) {
		for (Message m : messages) {
			if (String.valueOf(m.msgId).equals(p[1])) {
				if ("-1".equals(p[2])) {
					messages.remove(m);
				} else {
					m.state = 1;
				}
				return "OK";
			}
		}
		throw new Fail(500, "消息不存在");
	}

	/** 305: type 0 is the driver's avatar, type 1 the receipt of a grabbed order, which completes it. */
	private String upload(Call c, String ts) {
		String carId = c.field("carId");
		String id = c.field("ordersId");
		String type = c.field("type");
		c.signed(ts, carId, id, type);
		byte[] image = c.files.get("file");
		if (image == null || image.length == 0) {
			throw new Fail(500, "请选择图片");
		}
		String name = c.fileNames.get("file");
		String path = "car/img/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
		String url = c.base() + path;
		if ("0".equals(type)) {
			Driver d = byId(carId);
			if (d == null) {
				throw new Fail(500, "用户不存在");
			}
			d.headPortrait = url;
		} else {
			Order o = order(id);
			Driver d = byId(o.driverId);
			if (d == null) {
				throw new Fail(500, "该订单还没有被抢");
			}
			o.receiptTable = url;
			if (o.orderState == 3) {
				o.orderState = 4;
				message(d, o, "交易完成", "货源#" + route(o) + "#的回执单已上传，交易完成");
			}
		}
		files.put(path, image);
		return url;
	}

	/** 314: path md5("signin"+phone+carId)/phone/Base64(AES(carId)); adds the day's points once. */
	private String signIn(Call c) throws Exception {
		String[] p = c.params(3);
		c.phoneCode = p[1];
		String carId = c.decrypt(new String(StubServer.base64(p[2]), "UTF-8"));
		if (!StubServer.md5Hex("signin" + p[1] + carId).equalsIgnoreCase(p[0])) {
			throw new Fail(500, "签名错误");
		}
		Driver d = loggedIn(c, carId);
		String today = now("yyyy-MM-dd");
		if (today.equals(d.signedOn)) {
			throw new Fail(500, "今天已经签到过了");
		}
		d.signedOn = today;
		d.score += data.signInPoints;
		Entry e = new Entry();
		e.carId = d.id;
		e.info = "每日签到";
		e.amount = "+" + data.signInPoints;
		e.insertTime = now("yyyy-MM-dd HH:mm:ss");
		data.scores.add(e);
		return "签到成功，积分+" + data.signInPoints;
	}

	/**
	 * 209: open orders near the point suborigin ("lon,lat") within subdistance km, in the province, city and
	 * area (codes or names) and at the address given, one set per loading district for the map's markers.
	 */
	private String cargoSets(String[] p, String origin, String distance) {
		String[] centre = origin.split(",");
		double radius = number(distance, 0);
		// address: "null", or the destination area code, cargo name and car type joined by ","; "all" is any
		String[] f = (blank(p[3]) || "null".equals(p[3]) ? "all,all,all" : p[3] + ",all,all").split(",");
		Map<String, List<Order>> sets = new LinkedHashMap<>();
		for (Order o : data.orders) {
			if (o.orderState == 2 && within(p[0], o) && within(p[1], o) && within(p[2], o) && inArea(f[0], o.receiptCode)
					&& ("all".equals(f[1]) || f[1].equals(o.cargoName))
					&& ("all".equals(f[2]) || String.valueOf(o.carTypes).contains(f[2]))
					&& (centre.length != 2 || radius <= 0
							|| metres(number(centre[0], 0), number(centre[1], 0), o.lon, o.lat) <= radius * 1000)) {
				sets.computeIfAbsent(o.sendCode, k -> new ArrayList<>()).add(o);
			}
		}
		JsonArray list = new JsonArray();
		for (List<Order> set : sets.values()) {
			Order first = set.get(0);
			JsonObject marker = new JsonObject();
			marker.addProperty("lon", set.stream().mapToDouble(o -> o.lon).average().getAsDouble());
			marker.addProperty("lat", set.stream().mapToDouble(o -> o.lat).average().getAsDouble());
			marker.addProperty("orderCount", set.size());
			marker.addProperty("sendProvice", first.sendProvice);
			marker.addProperty("sendCity", first.sendCity);
			marker.addProperty("sendCountry", first.sendCountry);
			list.add(marker);
		}
		JsonObject model = new JsonObject();
		model.add("list", list);
		return model.toString();
	}

	private static boolean within(String area, Order o) {
		return area != null && area.matches("\\d{6}") ? inArea(area, o.sendCode) : named(area, o.sendProvice, o.sendCity, o.sendCountry);
	}

	/** Orders that pass the filter, sorted (nearby, distance or time) and paged, with length from the caller. */
	private String list(String lon, String lat, String page, String size, String sort, Predicate<Order> filter) {
		double x = number(lon, 0);
		double y = number(lat, 0);
		List<Order> found = new ArrayList<>();
		for (Order o : data.orders) {
			if (filter.test(o)) {
				found.add(o);
			}
		}
		Comparator<Order> order = "distance".equals(sort) ? Comparator.comparingInt((Order o) -> o.distance)
				: "time".equals(sort) ? Comparator.comparing((Order o) -> o.sendTime)
						: Comparator.comparingDouble((Order o) -> metres(x, y, o.lon, o.lat));
		found.sort(order);
		JsonArray out = new JsonArray();
		for (Order o : page(found, page, size)) {
			JsonObject row = gson.toJsonTree(o).getAsJsonObject();
			row.addProperty("length", (int) metres(x, y, o.lon, o.lat));
			out.add(row);
		}
		return out.toString();
	}

	private static <T> List<T> page(List<T> all, String page, String size) {
		int n = Math.max(1, (int) number(size, 20));
		int from = Math.max(0, ((int) number(page, 1) - 1) * n);
		return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + n));
	}

	/** The driver (by car id or login name) who logged in with the caller's key; else the session is lost. */
	private Driver loggedIn(Call c, String who) {
		Session s = c.session();
		Driver d = byId(who) != null ? byId(who) : byName(who);
		if (d == null || !d.id.equals(s.carId)) {
			throw new Fail(404, StubServer.TIMEOUT);
		}
		return d;
	}

	private Driver byId(String id) {
		for (Driver d : data.drivers) {
			if (d.id.equals(id)) {
				return d;
			}
		}
		return null;
	}

	private Driver byName(String name) {
		for (Driver d : data.drivers) {
			if (d.loginName.equals(name)) {
				return d;
			}
		}
		return null;
	}

	private Order order(String id) {
		for (Order o : data.orders) {
			if (o.ordersId.equals(id)) {
				return o;
			}
		}
		throw new Fail(500, "订单不存在");
	}

	private void message(Driver d, Order o, String title, String info) {
		Message m = new Message();
		m.msgId = nextMsgId++;
		m.loginId = d.loginName;
		m.ordersId = o.ordersId;
		m.messageType = "1";
		m.userMessageTitle = title;
		m.info = info;
		m.insertTime = now("yyyy-MM-dd HH:mm:ss");
		messages.add(m);
		StubServer.log("message to " + d.loginName + ": " + title + " " + info);
	}

	/** Makes a code for the phone and sends it (prints it on the log). */
	private String sms(String phone, String purpose) {
		String code = randomText(6, "0123456789");
		smsCodes.put(phone, code);
		lastSms.put(phone, code);
		StubServer.log("SMS to " + phone + ": 您的" + purpose + "验证码是 " + code);
		return "验证码已发送";
	}

	private void checkSms(String phone, String code) {
		if (code == null || !code.equals(smsCodes.get(phone))) {
			throw new Fail(500, "验证码错误");
		}
		smsCodes.remove(phone);
	}

	private void setCar(Driver d, String type, String weight) {
		int index = (int) number(type, -1);
		if (index >= 0 && index < data.carTypes.size()) {
			d.cartype = index;
			d.carTypeMsg = data.carTypes.get(index);
		}
		d.carWeight = number(weight, 0);
	}

	private void setLines(Driver d, String lines) {
		d.defaultLine = lines;
		d.logisticsCarDefaultlines = parseLines(lines);
	}

	/** "A-B,C-D" into lines A to B and C to D. */
	private static List<Line> parseLines(String text) {
		List<Line> lines = new ArrayList<>();
		for (String part : String.valueOf(text).split(",")) {
			String[] ends = part.split("-");
			if (ends.length == 2 && !blank(ends[0])) {
				Line l = new Line();
				l.startAddr = ends[0].trim();
				l.endAddr = ends[1].trim();
				lines.add(l);
			}
		}
		return lines;
	}

	private String downloadUrl(Call c) {
		return c.base() + "car/sys/app/download/" + data.app.file;
	}

	private static String route(Order o) {
		return o.sendCity + o.sendCountry + "—" + o.receiptCity + o.receiptCountry;
	}

	/** Whether the order goes from a place named start to a place named end (either may be empty). */
	private static boolean onRoute(Order o, String start, String end) {
		return named(start, o.sendProvice, o.sendCity, o.sendCountry)
				&& named(end, o.receiptProvice, o.receiptCity, o.receiptCountry);
	}

	private static boolean named(String name, String... places) {
		String n = place(name);
		if (blank(n) || "null".equals(n) || "all".equals(n) || "全部".equals(n)) {
			return true;
		}
		for (String p : places) {
			if (n.equals(place(p))) {
				return true;
			}
		}
		return false;
	}

	private static String place(String name) {
		String n = name == null ? "" : name.trim();
		return n.length() > 2 ? n.replaceFirst("(省|市|区|县)$", "") : n;
	}

	/** Whether a place's region code lies in the area code (a province xx0000, a city xxxx00 or a district). */
	private static boolean inArea(String area, String code) {
		if (area == null || !area.matches("\\d{6}") || "000000".equals(area)) {
			return true;
		}
		int digits = area.endsWith("0000") ? 2 : area.endsWith("00") ? 4 : 6;
		return code != null && code.startsWith(area.substring(0, digits));
	}

	private static double metres(double lon1, double lat1, Double lon2, Double lat2) {
		if (lon2 == null || lat2 == null) {
			return 0;
		}
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static boolean newer(String version, String current) {
		String[] a = version.split("\\.");
		String[] b = String.valueOf(current).split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			double x = i < a.length ? number(a[i], 0) : 0;
			double y = i < b.length ? number(b[i], 0) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static double number(String text, double otherwise) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static boolean blank(String text) {
		return text == null || text.trim().isEmpty();
	}

	private String randomText(int length, String alphabet) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < length; i++) {
			text.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		return text.toString();
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
