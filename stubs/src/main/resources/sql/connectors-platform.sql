-- Stand-in tables of the platform's job scheduler and rule engine, in the connector schema.
-- Each table T takes its ids from the sequence T_SEQ (Hibernate mappings in hibernate/*.hbm.xml).

-- Job scheduler: jobs and their name/value properties.
create sequence if not exists JOB_SEQ;
create table if not exists job (
	id bigint primary key default nextval('JOB_SEQ'),
	name varchar(255),
	application varchar(255),
	operation bigint,
	class_name varchar(512),
	runnable bigint,
	state bigint,
	error text,
	cron_respawn varchar(128),
	fixed_date timestamp,
	enqueue_time timestamp,
	start_time timestamp,
	end_time timestamp,
	attr1 varchar(255),
	attr2 varchar(255),
	attr3 varchar(255)
);

create sequence if not exists JOB_PROPERTY_SEQ;
create table if not exists job_property (
	id bigint primary key default nextval('JOB_PROPERTY_SEQ'),
	job_id bigint not null references job (id) on delete cascade,
	name varchar(255),
	value varchar(1024)
);
create index if not exists job_property_name_value on job_property (name, value);

-- Rule engine: flow event types, their flows, the package text (workspace) and the rules of each flow.
create sequence if not exists FLOW_EVENT_TYPE_SEQ;
create table if not exists flow_event_type (
	id bigint primary key default nextval('FLOW_EVENT_TYPE_SEQ'),
	name varchar(255) not null,
	flow_context varchar(64)
);

create sequence if not exists FLOW_SEQ;
create table if not exists flow (
	id bigint primary key default nextval('FLOW_SEQ'),
	name varchar(255) not null,
	ideas_application bigint,
	flow_event_type_id bigint references flow_event_type (id) on delete cascade
);

create sequence if not exists WORKSPACE_SEQ;
create table if not exists workspace (
	id bigint primary key default nextval('WORKSPACE_SEQ'),
	flow_id bigint not null unique references flow (id) on delete cascade,
	package_str text
);

create sequence if not exists RULE_SEQ;
create table if not exists rule (
	id bigint primary key default nextval('RULE_SEQ'),
	flow_id bigint not null references flow (id) on delete cascade,
	name varchar(255),
	rule_str text,
	flow_type varchar(32),
	position bigint,
	last_mod_time timestamp
);
