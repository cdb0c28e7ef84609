-- Stand-in tables of the Identity Brokerage (IB) server that the connector module reads and
-- settles: the account and group change deltas it found on the targets, and its request log.
-- Applied into the connector schema (com.ibm.igi.dao.ib.DBConnectionManager.DBOWNER). The code
-- reads the delta rows by column position, so the column order below is part of the contract.
-- OPERATIONTYPE is ADD, MODIFY, DELETE (groups also INHERIT), possibly followed by -PENDING,
-- -RETRY-n, -FAIL-n or -FAIL; CLIENTID is the consumer ('igi_user'); the delta is the JSON of the
-- attribute changes in UTF-8; the flags are 1 (true) or 0; TRACE is UTF-8 text.

create sequence if not exists IB_ACCOUNT_DELTAS_SEQ;
create table if not exists ib_account_deltas (
	id bigint primary key default nextval('IB_ACCOUNT_DELTAS_SEQ'),
	clientid varchar(64) not null,
	targetid varchar(255) not null,
	accountid varchar(255) not null,
	operationtype varchar(32) not null,
	createdtime timestamp not null default (now() at time zone 'utc'),
	delta bytea,
	requestid varchar(64),
	short_trace varchar(256),
	trace bytea
);
create index if not exists ib_account_deltas_target on ib_account_deltas (clientid, targetid, operationtype);

create sequence if not exists IB_GROUP_DELTAS_SEQ;
create table if not exists ib_group_deltas (
	id bigint primary key default nextval('IB_GROUP_DELTAS_SEQ'),
	clientid varchar(64) not null,
	targetid varchar(255) not null,
	groupid varchar(255) not null,
	grouptype varchar(255),
	operationtype varchar(32) not null,
	createdtime timestamp not null default (now() at time zone 'utc'),
	delta bytea,
	requestid varchar(64),
	isexternalrole smallint not null default 0,
	hasrights smallint not null default 0,
	short_trace varchar(256),
	trace bytea
);
create index if not exists ib_group_deltas_target on ib_group_deltas (clientid, targetid, operationtype);

-- The IB requests and their final status (WARNING, FAILED, SUCCESS); an INHERIT group delta is
-- only read once its request has one of these.
create table if not exists ib_request_logs (
	requestid varchar(64) primary key,
	clientid varchar(64) not null,
	status varchar(32)
);
