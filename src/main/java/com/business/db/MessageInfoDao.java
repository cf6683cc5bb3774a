/*
 * Stores MessageInfoBean rows through an ORMLite Dao taken from the shared DatabaseHelper in the
 * constructor. Every method runs through that one messageDaoOpe, so it must be built before any
 * call. Adds, updates and lookups handle SQLException by printing it and going on: writes give no
 * sign of failure, and reads return null.
 */
package com.business.db;

import android.content.Context;

import com.business.bean.MessageInfoBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 消息信息实体类的数据库操作
 *
 */
public class MessageInfoDao {

	private DatabaseHelper helper;

	private Dao<MessageInfoBean, Integer> messageDaoOpe;

	private Context context;

	public MessageInfoDao(Context context) {
		this.context = context;
		// If helper or Dao creation throws, messageDaoOpe stays null. The later methods that catch
		// only SQLException will then throw NullPointerException, while getMessage just returns
		// null.
		try {
			helper = DatabaseHelper.getHelper(context);
			messageDaoOpe = helper.getDao(MessageInfoBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <br>添加消息类对象
	 * @param messageInfo 消息类对象
	 */
	public void add(MessageInfoBean messageInfo) {
		try {
			messageDaoOpe.create(messageInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <br>批量添加消息类对象到数据库
	 * @param messageInfos 消息类对象的列表
	 */
	public void insertList(List<MessageInfoBean> messageInfos) {
		// Rows go in one at a time with no surrounding transaction, so a failed row is only
		// printed and the loop goes on with the rest; a null list throws NullPointerException.
		for(MessageInfoBean messageInfo:messageInfos){
			add(messageInfo);
		}
	}

	/**
	 * <br>查询所有收到的消息，按创建时间倒序
	 * @return 消息类对象的列表
	 */
	public List<MessageInfoBean> queryMessages(){
		List<MessageInfoBean> messages = null;
		try {
			// The false argument sorts descending, newest createtime first; on error the method
			// returns null, not an empty list.
			messages = messageDaoOpe.queryBuilder().orderBy("createtime", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * <br>修改消息在数据库中的记录，以id为作为判断依据
	 * @param messageInfo 要修改的消息对象
	 */
	public void updateMessage(MessageInfoBean messageInfo) {
		try {
			// update matches the stored row by the entity's id, so an object never read from or
			// added to the database has no row to change.
			messageDaoOpe.update(messageInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * <br>通过唯一值编码获得指定的消息
	 * @param messageguid 消息guid,唯一值
	 * @return 指定的消息类对象
	 */
	public MessageInfoBean getMessage(String messageguid) {
		MessageInfoBean message = null;
		try {
			QueryBuilder<MessageInfoBean, Integer> queryBuilder = messageDaoOpe.queryBuilder();
			// If several rows share the guid, only the first returned is used; any exception,
			// including a missing Dao, is swallowed silently and null comes back.
			queryBuilder.where().eq("guid", messageguid);
			PreparedQuery<MessageInfoBean> preparedQuery = queryBuilder.prepare();
			List<MessageInfoBean> messages = messageDaoOpe.query(preparedQuery);
			if (messages != null && messages.size() > 0) {
				message = messages.get(0);
			}
		} catch (Exception e) {
		}
		return message;
	}

	public MessageInfoBean get(int id) {
		try {
			// queryForId gives null when no row has that id, so null means either no row or a
			// printed error.
			return messageDaoOpe.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
