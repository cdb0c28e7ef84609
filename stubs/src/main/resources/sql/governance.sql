-- Stand-in tables of the governance core that the connector module reads and writes, applied into
-- the governance schema (the session's search_path names the schemas, so no name here is
-- qualified). Each table T takes its ids from the sequence T_SEQ, which the Hibernate mappings and
-- the raw SQL (EVENT_TARGET inserts) share.

-- Change log of the governance core: the payload of each account change.
create sequence CHANGE_LOG_SEQ;
create table change_log (
	id bigint primary key default nextval('CHANGE_LOG_SEQ'),
	pwdmanagement_id bigint,
	blob bytea,
	operation varchar(64)
);

-- Outbound events of the governance core.
create sequence EVENT_OUT_SEQ;
create table event_out (
	id bigint primary key default nextval('EVENT_OUT_SEQ'),
	change_log_id bigint references change_log (id)
);

-- Outbound user events, one row per target to notify.
create sequence USER_EVENT_ERC_SEQ;
create table user_event_erc (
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
create sequence EVENT_TARGET_SEQ;
create table event_target (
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
