#!/usr/bin/env bash
# Installs from Debian's packages when missing, and starts on this machine, MariaDB, Redis and
# memcached with SASL PLAIN, as src/main/resources/constant/default.properties names them; then
# creates the database and its user and loads the schema, the sample data and the tests' data.
# It can run again where they already run.
set -e
cd "$(dirname "$0")/.."
prop() { sed -n "s/^$1=//p" src/main/resources/constant/default.properties; }

missing=""
command -v mariadbd >/dev/null || missing="$missing mariadb-server"
command -v redis-server >/dev/null || missing="$missing redis-server"
command -v memcached >/dev/null || missing="$missing memcached"
command -v saslpasswd2 >/dev/null || missing="$missing sasl2-bin libsasl2-modules"
if [ -n "$missing" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

# MariaDB: the database of jdbcUrl, its user and its tables
mysqladmin ping >/dev/null 2>&1 || service mariadb start
db=$(prop jdbcUrl | sed 's|.*/||; s|?.*||')
mysql -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\` DEFAULT CHARSET utf8mb4;
CREATE USER IF NOT EXISTS '$(prop jdbcUser)'@'localhost' IDENTIFIED BY '$(prop jdbcPassword)';
CREATE USER IF NOT EXISTS '$(prop jdbcUser)'@'127.0.0.1' IDENTIFIED BY '$(prop jdbcPassword)';
GRANT ALL ON \`$db\`.* TO '$(prop jdbcUser)'@'localhost';
GRANT ALL ON \`$db\`.* TO '$(prop jdbcUser)'@'127.0.0.1';
SQL
cat src/main/resources/sql/schema.sql src/main/resources/sql/data.sql src/test/resources/sql/test-data.sql | mysql -uroot "$db"

# Redis
redis-cli -h "$(prop redisHost)" -p "$(prop redisPort)" ping >/dev/null 2>&1 ||
	redis-server --daemonize yes --bind "$(prop redisHost)" --port "$(prop redisPort)"

# memcached with SASL PLAIN, its user in a sasldb of its own
if ! pgrep -f -- "memcached .*-S" >/dev/null; then
	service memcached stop >/dev/null 2>&1 || true
	sasl=/var/lib/memcached-sasl
	mkdir -p $sasl
	printf 'mech_list: plain\nsasldb_path: %s/sasldb2\n' $sasl > $sasl/memcached.conf
	prop ocsPassword | saslpasswd2 -p -a memcached -c -f $sasl/sasldb2 "$(prop ocsUsername)"
	chown -R memcache $sasl
	SASL_CONF_PATH=$sasl memcached -d -S -u memcache -l "$(prop ocsHost)" -p "$(prop ocsPort)"
fi
