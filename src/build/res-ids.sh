#!/usr/bin/env bash
# Run by the build before aapt. Writes target/res-ids/values: ids.xml declares every R.id name,
# public.xml pins each of those and every resource present under src/main/res to its id in the
# committed R.java, so that aapt gives the resources the ids that the code was compiled with.
set -euo pipefail
res=src/main/res
out=target/res-ids/values
mkdir -p "$out"
{
	echo '<resources>'
	awk '/static final class/ {type = $5} /static final int [A-Za-z0-9_]+ = / {print type, $5, $7}' \
		src/main/java/com/mibera/sanskrit/R.java | tr -d ';' |
	while read -r type name id; do
		if [ "$type" = id ] || compgen -G "$res/$type*/$name.*" >/dev/null; then
			printf '  <public type="%s" name="%s" id="0x%08x" />\n' "$type" "$name" "$id"
		fi
	done
	echo '</resources>'
} >"$out/public.xml"
{
	echo '<resources>'
	sed -n 's|  <public type="id" name="\([^"]*\)".*|  <item type="id" name="\1" />|p' "$out/public.xml"
	echo '</resources>'
} >"$out/ids.xml"
