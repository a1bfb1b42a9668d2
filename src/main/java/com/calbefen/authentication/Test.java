/*
 * Runs one fixed nested query through the inherited getAll and prints the name of each returned
 * system type; the query walks from a user through user_role and role to the distinct systype
 * rows.
 */
package com.calbefen.authentication;

import com.calbefen.authentication.utils.JDBCConnectionImpl;
import com.calbefen.business.permission.model.SysType;

import java.sql.SQLException;
import java.util.List;

/**
 * 测试类
 *
 */
public class Test extends JDBCConnectionImpl<SysType>{

	public static void main(String[] args) throws SQLException {
		String sql="select * from systype where id in( select DISTINCT systype_id from role where id in( select role_id from user_role where user_id =(SELECT id FROM `user` where id='sample-user-id')))";
		Test db=new Test();
		List<SysType> listBean = db.getAll(sql);
		for (int i = 0; i < listBean.size(); i++) {
			SysType sysType=listBean.get(i);
			String sysTypeName = sysType.getSysTypeName();
			System.out.println(sysTypeName);
		}
	}

}
