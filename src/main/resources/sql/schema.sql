-- Tables of the permission system that the library reads (MySQL/MariaDB)
CREATE TABLE IF NOT EXISTS `user` (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS systype (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  sys_type_name VARCHAR(64) NOT NULL,
  sys_order INT,
  sys_status INT NOT NULL DEFAULT 1,
  sys_url VARCHAR(255),
  sys_img VARCHAR(255)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS role (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  systype_id VARCHAR(64) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user_role (
  user_id VARCHAR(64) NOT NULL,
  role_id VARCHAR(64) NOT NULL,
  PRIMARY KEY (user_id, role_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS permission (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  description VARCHAR(255),
  type VARCHAR(32),
  systype_id VARCHAR(64) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS role_permission (
  role_id VARCHAR(64) NOT NULL,
  permission_id VARCHAR(64) NOT NULL,
  PRIMARY KEY (role_id, permission_id)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS newmenu (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(64),
  url VARCHAR(255),
  type VARCHAR(32) NOT NULL DEFAULT 'menu',
  status INT NOT NULL DEFAULT 1,
  `order` INT,
  systype_id VARCHAR(64) NOT NULL
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS newmenu_permission (
  newmenu_id VARCHAR(64) NOT NULL,
  permission_id VARCHAR(64) NOT NULL,
  PRIMARY KEY (newmenu_id, permission_id)
) DEFAULT CHARSET=utf8mb4;
