-- Stand-in tables of the governance core that the connector module reads and writes, applied into
-- the governance schema (the session's search_path names the schemas, so no name here is
-- qualified). Each table T takes its ids from the sequence T_SEQ, which the Hibernate mappings and
-- the raw SQL (EVENT_TARGET, USER_ERC, ORGANIZATIONAL_UNIT_ERC, ACCOUNT_ERC inserts) share.
-- The file runs again over what it created (if not exists, on conflict do nothing).

-- Change log of the governance core: the payload of each account change.
create sequence if not exists CHANGE_LOG_SEQ;
create table if not exists change_log (
	id bigint primary key default nextval('CHANGE_LOG_SEQ'),
	pwdmanagement_id bigint,
	blob bytea,
	operation varchar(64)
);

-- Outbound events of the governance core.
create sequence if not exists EVENT_OUT_SEQ;
create table if not exists event_out (
	id bigint primary key default nextval('EVENT_OUT_SEQ'),
	change_log_id bigint references change_log (id)
);

-- Outbound user events, one row per target to notify.
create sequence if not exists USER_EVENT_ERC_SEQ;
create table if not exists user_event_erc (
	id bigint primary key default nextval('USER_EVENT_ERC_SEQ'),
	user_erc bigint,
	operation bigint,
	cod_operation varchar(255),
	application varchar(255),
	target varchar(255),
	status bigint,
	user_id varchar(255),
	attr1 text,
	attr2 text,
	attr3 text,
	attr4 text,
	attr5 text,
	trace text,
	dispatcher_id bigint,
	event_out_id bigint references event_out (id)
);

-- Inbound events from the targets, queued for the governance core.
create sequence if not exists EVENT_TARGET_SEQ;
create table if not exists event_target (
	id bigint primary key default nextval('EVENT_TARGET_SEQ'),
	operation bigint,
	code varchar(255),
	application varchar(255),
	target varchar(255),
	name varchar(255),
	surname varchar(255),
	email varchar(255),
	display_name varchar(255),
	dn text,
	identity_uid varchar(255),
	process_id varchar(255),
	functionality varchar(255),
	functionality_type varchar(255),
	state bigint,
	priority bigint,
	date_event timestamp,
	date_process timestamp,
	sync_status bigint,
	ownership varchar(255),
	attr1 text,
	attr2 text,
	attr3 text,
	attr4 text,
	attr5 text,
	attr6 text,
	attr7 text,
	attr8 text,
	attr9 text,
	attr10 text,
	attr11 text,
	attr12 text,
	attr13 text,
	attr14 text,
	attr15 text,
	attr16 text,
	attr17 text,
	attr18 text,
	attr19 text,
	attr20 text
);

-- Inbound people feed (HR): one row per person, keyed by pm_code, in the organizational unit ou.
-- The columns are the USER object class of the governance driver (read from the table itself).
create sequence if not exists USER_ERC_SEQ;
create table if not exists user_erc (
	id bigint primary key default nextval('USER_ERC_SEQ'),
	pm_code varchar(255),
	ou varchar(255),
	name varchar(255),
	surname varchar(255),
	email varchar(255),
	display_name varchar(255),
	dn text,
	identity_uid varchar(255),
	last_mod_time timestamp
);

-- Inbound organizational units feed, keyed by ou, under the unit parent_ou.
create sequence if not exists ORGANIZATIONAL_UNIT_ERC_SEQ;
create table if not exists organizational_unit_erc (
	id bigint primary key default nextval('ORGANIZATIONAL_UNIT_ERC_SEQ'),
	ou varchar(255),
	name varchar(255),
	description text,
	parent_ou varchar(255),
	last_mod_time timestamp
);

-- Inbound accounts feed: an account (code) on a target, owned by the person user_erc.
create sequence if not exists ACCOUNT_ERC_SEQ;
create table if not exists account_erc (
	id bigint primary key default nextval('ACCOUNT_ERC_SEQ'),
	user_erc bigint,
	code varchar(255),
	target varchar(255),
	last_mod_time timestamp
);

-- Account configurations: the accounts of one kind; sync 1 or more lets reconciliation
-- synchronise the applications of its targets. Id 1 holds the governance core's own account of
-- each person.
create sequence if not exists PWDCFG_SEQ start with 100;
create table if not exists pwdcfg (
	id bigint primary key default nextval('PWDCFG_SEQ'),
	name varchar(255) not null,
	sync bigint default 0
);
insert into pwdcfg (id, name, sync) values (1, 'GOVERNANCE', 0) on conflict do nothing;

-- Target systems, known by their name (value), with their account configuration.
create sequence if not exists TARGET_SEQ;
create table if not exists target (
	id bigint primary key default nextval('TARGET_SEQ'),
	value varchar(255) not null unique,
	pwdcfg_id bigint references pwdcfg (id)
);

-- Applications of a target; sync_disable 0 lets reconciliation synchronise the application.
create sequence if not exists APPLICATION_SEQ;
create table if not exists application (
	id bigint primary key default nextval('APPLICATION_SEQ'),
	name varchar(255) not null,
	target_id bigint references target (id),
	sync_disable bigint default 0
);

-- People of the governance core.
create sequence if not exists USERS_SEQ;
create table if not exists users (
	id bigint primary key default nextval('USERS_SEQ'),
	code varchar(255),
	name varchar(255),
	surname varchar(255),
	email varchar(255),
	disabled bigint default 0
);

-- Accounts: an account (code) of the account configuration pwdcfg, owned by the person
-- person_id; disabled 1 means disabled, lock_code is the lock code ('000000': none).
create sequence if not exists PWDMANAGEMENT_SEQ;
create table if not exists pwdmanagement (
	id bigint primary key default nextval('PWDMANAGEMENT_SEQ'),
	code varchar(255),
	pwdcfg bigint references pwdcfg (id),
	person_id bigint references users (id) on delete cascade,
	disabled bigint default 0,
	lock_code varchar(64),
	name varchar(255),
	surname varchar(255),
	email varchar(255),
	display_name varchar(255),
	dn text,
	identity_uid varchar(255)
);
create index if not exists pwdmanagement_pwdcfg_code on pwdmanagement (pwdcfg, code);

-- Entitlements: permissions of an application (functionality_type names their kind) and roles,
-- which hold other entitlements (entitlement_hier); administrative 1 marks an administrative one.
create sequence if not exists ENTITLEMENT_SEQ;
create table if not exists entitlement (
	id bigint primary key default nextval('ENTITLEMENT_SEQ'),
	name varchar(255) not null,
	description text,
	functionality_type varchar(255),
	application_id bigint references application (id),
	administrative bigint default 0
);

create sequence if not exists ENTITLEMENT_HIER_SEQ;
create table if not exists entitlement_hier (
	id bigint primary key default nextval('ENTITLEMENT_HIER_SEQ'),
	parent_id bigint not null references entitlement (id) on delete cascade,
	child_id bigint not null references entitlement (id) on delete cascade,
	unique (parent_id, child_id)
);

-- Entitlements (permissions and roles) assigned to people.
create sequence if not exists USER_ENTITLEMENT_SEQ;
create table if not exists user_entitlement (
	id bigint primary key default nextval('USER_ENTITLEMENT_SEQ'),
	user_id bigint not null references users (id) on delete cascade,
	entitlement_id bigint not null references entitlement (id) on delete cascade,
	unique (user_id, entitlement_id)
);

-- Rights of people on an entitlement: one row per right name and value.
create sequence if not exists USER_RIGHT_SEQ;
create table if not exists user_right (
	id bigint primary key default nextval('USER_RIGHT_SEQ'),
	user_id bigint not null references users (id) on delete cascade,
	entitlement_id bigint not null references entitlement (id) on delete cascade,
	name varchar(255) not null,
	value text
);
