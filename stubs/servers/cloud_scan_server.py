#!/usr/bin/env python3
"""Stand-in for the cloud virus scan server that ralvorio/scan/RalvoRioTask and ScanApiClient call
(the app's pref `host_url` in `trustlook_ralvorio_sdk_shared_pref` points at it). It matches the
hashes it is sent against a threat list it is given; it runs on this machine only.

  POST /verify                 -> 200, Cache-Control: max-age=<--key-max-age> (403 if --api-key is
                                  set and the X-TL-APIKEY header differs)
  POST /v<N>/virus/scan        -> {"results": [{"md5", "pn", "score", "virus_name", "summary",
                                  "cache"}]}, one entry per "pks" entry sent; md5s not in the list
                                  get score 0 ("Android.Benign").

Threat list: a JSON file {"<MD5, any case>": {"score": 9, "virus_name": "Android.Malware.Trojan",
"summary": ["...", "..."]}, ...}.

Usage: cloud_scan_server.py --threats threats.json [--port 8765] [--host 127.0.0.1] [--api-key K]
"""
import argparse
import json
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SCAN_PATH = re.compile(r'^/v\d+/virus/scan/?$')


def load_threats(path):
    with open(path, encoding='utf-8') as f:
        data = json.load(f)
    return {md5.upper(): entry for md5, entry in data.items()}


def scan_reply(request, threats):
    results = []
    for item in request.get('pks') or []:
        md5 = (item.get('md5') or '').upper()
        threat = threats.get(md5)
        entry = {'md5': item.get('md5'), 'pn': item.get('pn'), 'cache': 1}
        if threat:
            entry['score'] = int(threat.get('score', 9))
            entry['virus_name'] = threat.get('virus_name', 'Android.Malware.General')
            entry['summary'] = threat.get('summary', [])
        else:
            entry['score'] = 0
            entry['virus_name'] = 'Android.Benign'
            entry['summary'] = []
        results.append(entry)
    return {'results': results}


def make_handler(threats, api_key, key_max_age):
    class Handler(BaseHTTPRequestHandler):
        def _reply(self, status, body=None, headers=None):
            payload = b'' if body is None else json.dumps(body).encode('utf-8')
            self.send_response(status)
            self.send_header('Content-Type', 'application/json')
            self.send_header('Content-Length', str(len(payload)))
            for name, value in (headers or {}).items():
                self.send_header(name, value)
            self.end_headers()
            self.wfile.write(payload)

        def do_POST(self):
            length = int(self.headers.get('Content-Length') or 0)
            raw = self.rfile.read(length) if length else b''
            if api_key is not None and self.headers.get('X-TL-APIKEY') != api_key:
                self._reply(403, {'error': 'api key refused'})
                return
            try:
                request = json.loads(raw.decode('utf-8') or '{}')
            except ValueError:
                self._reply(400, {'error': 'bad json'})
                return
            if self.path.rstrip('/') == '/verify':
                self._reply(200, {'ok': True}, {'Cache-Control': 'max-age=%d' % key_max_age})
            elif SCAN_PATH.match(self.path):
                self._reply(200, scan_reply(request, threats))
            else:
                self._reply(404, {'error': 'not found'})

        def log_message(self, fmt, *args):
            sys.stderr.write('cloud-scan: ' + (fmt % args) + '\n')

    return Handler


def main():
    parser = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    parser.add_argument('--threats', required=True)
    parser.add_argument('--host', default='127.0.0.1')
    parser.add_argument('--port', type=int, default=8765)
    parser.add_argument('--api-key', default=None)
    parser.add_argument('--key-max-age', type=int, default=3600)
    args = parser.parse_args()
    server = ThreadingHTTPServer((args.host, args.port),
                                 make_handler(load_threats(args.threats), args.api_key, args.key_max_age))
    print('cloud scan stand-in on http://%s:%d/' % (args.host, args.port), flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
