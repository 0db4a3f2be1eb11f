-- prosody for chat: XMPP on 127.0.0.1:5222 without TLS, plain login, data under /tmp.
-- The users are the stand-in LEAP server's (stubs/com/quarador/stubserver/data.json), registered by .ci/run;
-- prosody-groups.txt puts them on each other's roster (the app's address book).
pidfile = "/tmp/prosody-chat/prosody.pid"
data_path = "/tmp/prosody-chat/data"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "vcard_legacy"; "offline"; "groups"; "posix" }
groups_file = "prosody-groups.txt"
certificates = "/tmp/prosody-chat"
log = { info = "/tmp/prosody-chat/prosody.log" }
daemonize = false
VirtualHost "localhost"
