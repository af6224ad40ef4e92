-- Stands in for the app's XMPP server: Debian's prosody on 127.0.0.1:5222, plain c2s, in-band registration, offline messages.

-- PROSODY_RUN (set by stubs/servers.sh) is the run directory: data, pid, log.
run_as_root = true
data_path = ENV_PROSODY_RUN .. "/data"
pidfile = ENV_PROSODY_RUN .. "/prosody.pid"
log = { info = ENV_PROSODY_RUN .. "/prosody.log" }
plugin_paths = {}
certificates = ENV_PROSODY_RUN .. "/certs"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
local_interfaces = { "127.0.0.1" }

modules_enabled = { "roster"; "saslauth"; "disco"; "register"; "offline"; "presence"; "ping"; "posix" }
modules_disabled = { "s2s"; "s2s_auth_certs"; "dialback"; "http"; "component" }

authentication = "internal_hashed"
storage = "internal"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true

VirtualHost "localhost"
